/*
 * Switches a failed hardware-decoded session to SoftVideoPlayerActivity: the clicked dialog button
 * builds an Intent with every playlist URL and the asset details of the owning HardErrorListener's
 * activity, starts the software player, then finishes the hardware one.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

final class SoftFallbackClickListener implements DialogInterface.OnClickListener
{
  /**
   * Held only to reach its activity; all data below is read through owner.activity.
   */
  final HardErrorListener owner;

  SoftFallbackClickListener(HardErrorListener paramHardErrorListener)
  {
    this.owner = paramHardErrorListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.owner.activity, SoftVideoPlayerActivity.class);
    ArrayList<String> localArrayList = new ArrayList<String>();
    // Each URL goes through Uri.parse and toString, and the list keeps the playlist order.
    for (int i = 0; i < this.owner.activity.playlist.size(); i++)
      localArrayList.add(Uri.parse(this.owner.activity.playlist.get(i).url).toString());
    localIntent.putStringArrayListExtra("urls", localArrayList);
    localIntent.putExtra("valid", this.owner.activity.validSeconds);
    localIntent.putExtra("videoType", this.owner.activity.videoType);
    localIntent.putExtra("isRealfilepath", this.owner.activity.isRealFilePath);
    localIntent.putExtra("assetName", this.owner.activity.assetName);
    localIntent.putExtra("assetId", this.owner.activity.assetId);
    localIntent.putExtra("assetType", this.owner.activity.assetType);
    localIntent.putExtra("itemId", this.owner.activity.itemId);
    localIntent.putExtra("idx", this.owner.activity.index);
    localIntent.putExtra("showtime", this.owner.activity.showTime);
    localIntent.putExtra("isOnline", this.owner.activity.isOnline);
    // The referer extra is added only when non-null, so the receiver finds it absent rather than
    // null.
    if (this.owner.activity.referer != null)
      localIntent.putExtra("referer", this.owner.activity.referer);
    this.owner.activity.startActivityForResult(localIntent, 1);
    this.owner.activity.finish();
  }
}
