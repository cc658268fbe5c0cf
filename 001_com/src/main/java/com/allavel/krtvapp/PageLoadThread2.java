package com.allavel.krtvapp;

import android.os.Message;

import com.allavel.common.ItemList;
import com.allavel.common.Logger;

/**
 * Loads one 20-row page of listUrl, then reports through resultHandler. pageDelta becomes
 * message.what: -1 to append, 1 to prepend.
 */
final class PageLoadThread2 extends Thread
{
  final MovieEpisodeActivity activity;
  final int pageDelta;

  PageLoadThread2(MovieEpisodeActivity paramMovieEpisodeActivity, int paramInt)
  {
    this.activity = paramMovieEpisodeActivity;
    this.pageDelta = paramInt;
  }

  @Override
  public final void run()
  {
    ItemList localItemList = null;
    // Point the list url's "start=" offset at the current page (20 rows per page)
    int i = 20 * (-1 + this.activity.currentPage);
    String str1 = this.activity.listUrl.substring(this.activity.listUrl.indexOf("start="), this.activity.listUrl.indexOf("&rows"));
    MovieEpisodeActivity localMovieEpisodeActivity = this.activity;
    String str2 = this.activity.listUrl.replace(str1, "start=" + i);
    localMovieEpisodeActivity.listUrl = str2;
    Logger.log("===============", "listUrl=" + this.activity.listUrl);
    localItemList = this.activity.parseXml(this.activity.listUrl);
    // On failure, the caller's page change is undone: with delta -1 the page was incremented, so
    // it is decremented again. A cleared list restores the page number from the intent, and the
    // position and keys the click moved or cleared come back from the intent too.
    if (localItemList == null)
    {
      Message localMessage = Message.obtain(this.activity.resultHandler);
      localMessage.what = 0;
      if (this.activity.assetKeys == null)
        this.activity.currentPage = this.activity.getIntent().getIntExtra("currPage", 0);
      else if (this.pageDelta == -1)
        this.activity.currentPage = (-1 + this.activity.currentPage);
      else if (this.pageDelta == 1)
        this.activity.currentPage = (1 + this.activity.currentPage);
      this.activity.position = this.activity.getIntent().getIntExtra("position", 0);
      this.activity.assetKeys = this.activity.getIntent().getStringArrayExtra("assetKeys");
      localMessage.sendToTarget();
    }
    else if (this.activity.dataThreadId == getId())
    {
      Message localMessage = Message.obtain(this.activity.resultHandler);
      localMessage.what = this.pageDelta;
      localMessage.obj = localItemList;
      localMessage.sendToTarget();
    }
  }
}
