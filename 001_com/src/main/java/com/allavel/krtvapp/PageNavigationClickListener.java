/*
 * Click handler for the previous, next, first and last episode buttons. A "desc" anywhere in the
 * list URL reverses the direction, so previous moves the position up and next moves it down. A
 * move that stays within the loaded keys restarts MovieEpisodeActivity at the new position right
 * away. A move that leaves the loaded keys, or jumps pages, changes currentPage, starts a
 * background load and returns, so PageLoadHandler does the restart.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

final class PageNavigationClickListener
  implements View.OnClickListener
{
  final MovieEpisodeActivity activity;

  PageNavigationClickListener(MovieEpisodeActivity paramMovieEpisodeActivity)
  {
    this.activity = paramMovieEpisodeActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (paramView.getId() == R.id.btnPre)
    {
      if (this.activity.listUrl.indexOf("desc") != -1)
      {
        this.activity.position = (1 + this.activity.position);
        // Stepping past the last loaded key loads the following page with delta -1, the code
        // PageLoadHandler appends, so position, now equal to the old length, lands on that page's
        // first key; e.g. with 20 keys, position 20.
        if (this.activity.position == this.activity.assetKeys.length)
        {
          this.activity.currentPage = (1 + this.activity.currentPage);
          this.activity.startDataThread(-1);
          return;
        }
      }
      else
      {
        this.activity.position = (-1 + this.activity.position);
        // Stepping before the first key loads the prior page with delta 1, which PageLoadHandler
        // prepends before shifting position from -1 to that page's last item.
        if (this.activity.position < 0)
        {
          this.activity.currentPage = (-1 + this.activity.currentPage);
          this.activity.startDataThread(1);
          return;
        }
      }
    }
    else if (paramView.getId() == R.id.btnNext)
    {
      if (this.activity.listUrl.indexOf("desc") != -1)
      {
        this.activity.position = (-1 + this.activity.position);
        if (this.activity.position < 0)
        {
          this.activity.currentPage = (-1 + this.activity.currentPage);
          this.activity.startDataThread(1);
          return;
        }
      }
      else
      {
        this.activity.position = (1 + this.activity.position);
        if (this.activity.position == this.activity.assetKeys.length)
        {
          this.activity.currentPage = (1 + this.activity.currentPage);
          this.activity.startDataThread(-1);
          return;
        }
      }
    }
    else if (paramView.getId() == R.id.btnFirst)
    {
      if (this.activity.listUrl.indexOf("desc") != -1)
      {
        // With several pages, the keys are cleared and the target page is loaded whole;
        // PageLoadHandler then sets position from the page number alone.
        if (this.activity.totalPage != 1)
        {
          this.activity.assetKeys = null;
          this.activity.currentPage = this.activity.totalPage;
          this.activity.startDataThread(1);
          return;
        }
        // With a single page every key is already loaded, so the position is set directly.
        this.activity.position = (-1 + this.activity.assetKeys.length);
      }
      else
      {
        if (this.activity.totalPage != 1)
        {
          this.activity.assetKeys = null;
          this.activity.currentPage = 1;
          this.activity.startDataThread(1);
          return;
        }
        this.activity.position = 0;
      }
    }
    else if (paramView.getId() == R.id.btnLast)
    {
      if (this.activity.listUrl.indexOf("desc") != -1)
      {
        if (this.activity.totalPage != 1)
        {
          this.activity.assetKeys = null;
          this.activity.currentPage = 1;
          this.activity.startDataThread(1);
          return;
        }
        this.activity.position = 0;
      }
      else
      {
        if (this.activity.totalPage != 1)
        {
          this.activity.assetKeys = null;
          this.activity.currentPage = this.activity.totalPage;
          this.activity.startDataThread(1);
          return;
        }
        this.activity.position = (-1 + this.activity.assetKeys.length);
      }
    }
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity.context, MovieEpisodeActivity.class);
    localIntent.putExtra("position", this.activity.position);
    localIntent.putExtra("assetKeys", this.activity.assetKeys);
    localIntent.putExtra("assetKey", this.activity.assetKeys[this.activity.position]);
    localIntent.putExtra("assetType", this.activity.assetType);
    localIntent.putExtra("currPage", this.activity.currentPage);
    localIntent.putExtra("totalPage", this.activity.totalPage);
    localIntent.putExtra("listUrl", this.activity.listUrl);
    // A pending PLAY_NEXT request is passed on as the immediatePlay extra, and the mode is reset
    // to PLAY_IMMEDIATE.
    if (this.activity.playMode == MovieEpisodeActivity.PLAY_NEXT)
    {
      localIntent.putExtra("immediatePlay", MovieEpisodeActivity.PLAY_NEXT);
      this.activity.playMode = MovieEpisodeActivity.PLAY_IMMEDIATE;
    }
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
