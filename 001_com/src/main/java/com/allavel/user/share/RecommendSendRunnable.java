/*
 * Calls RecommendService.sendRecommend with the ShareResultHandler's asset, on its own thread.
 */
package com.allavel.user.share;

final class RecommendSendRunnable implements Runnable {
   final ShareResultHandler owner;

   RecommendSendRunnable(ShareResultHandler arg) {
      super();
      this.owner = arg;
   }

   @Override
   public final void run() {
      RecommendService.sendRecommend(owner.asset);
   }
}
