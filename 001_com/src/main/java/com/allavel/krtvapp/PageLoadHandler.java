/*
 * Main-thread handler for the episode screen's page-load results. Codes -1 and 1 carry an ItemList
 * whose keys are appended to or prepended before the activity's assetKeys, 0 reports a network
 * error, and 2 carries a text message to show. For every code except 0 it then restarts
 * MovieEpisodeActivity with the updated position, keys, page and list URL, and finishes the
 * current screen.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.allavel.common.ItemList;

import java.util.ArrayList;

final class PageLoadHandler extends Handler
{
  final MovieEpisodeActivity activity;

  PageLoadHandler(MovieEpisodeActivity paramMovieEpisodeActivity)
  {
    this.activity = paramMovieEpisodeActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Code 2 carries a String, so the item list is taken only when obj really is an ItemList.
    ItemList localItemList = paramMessage.obj instanceof ItemList ? (ItemList)paramMessage.obj : null;
    String str1;
    ArrayList localArrayList;
    switch (paramMessage.what)
    {
    case -1:
      // Next page loaded: append its keys after the current ones
      if (localItemList != null)
      {
        localArrayList = new ArrayList();
        if (this.activity.assetKeys != null)
          for (int k = 0; k < this.activity.assetKeys.length; k++)
            localArrayList.add(this.activity.assetKeys[k]);
        for (int i1 = 0; i1 < localItemList.size(); i1++)
          localArrayList.add(localItemList.get(i1).getKey());
        this.activity.assetKeys = new String[localArrayList.size()];
        int i2 = 0;
        while (i2 < localArrayList.size())
        {
          this.activity.assetKeys[i2] = localArrayList.get(i2).toString();
          i2++;
        }
        this.activity.episodeButtonLayout.setVisibility(View.VISIBLE);
      }
      break;
    case 0:
      Toast.makeText(this.activity, this.activity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
      break;
    case 1:
      // Previous page loaded: put its keys before the current ones
      if (localItemList != null)
      {
        localArrayList = new ArrayList();
        for (int i = 0; i < localItemList.size(); i++)
          localArrayList.add(localItemList.get(i).getKey());
        if (this.activity.assetKeys != null)
        {
          for (int j = 0; j < this.activity.assetKeys.length; j++)
            localArrayList.add(this.activity.assetKeys[j]);
          MovieEpisodeActivity localMovieEpisodeActivity = this.activity;
          // Prepending shifts every existing key, so position moves by the page size to stay on
          // the same episode; e.g. position -1 after a previous-page click becomes 19 with a
          // 20-item page, the last item of that page.
          localMovieEpisodeActivity.position = localMovieEpisodeActivity.position + localItemList.size();
        }
        else if (this.activity.currentPage == 1)
        {
          // With no current keys, as after a first or last jump, page 1 starts at its first item.
          this.activity.position = 0;
        }
        else
        {
          // Any other page starts at its last item, e.g. 19 for a 20-item page.
          this.activity.position = -1 + localItemList.getItems().size();
        }
        this.activity.assetKeys = new String[localArrayList.size()];
        for (int k = 0; k < localArrayList.size(); k++)
          this.activity.assetKeys[k] = localArrayList.get(k).toString();
        this.activity.episodeButtonLayout.setVisibility(View.VISIBLE);
      }
      break;
    case 2:
      str1 = (String)paramMessage.obj;
      Toast.makeText(this.activity.context, str1, Toast.LENGTH_LONG).show();
      break;
    default:
      break;
    }
    // A failed load (code 0) keeps the current screen; PageLoadThread2 restores the page, position
    // and keys before it sends that code.
    if (paramMessage.what != 0)
    {
      try
      {
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity.context, MovieEpisodeActivity.class);
        localIntent.putExtra("position", this.activity.position);
        localIntent.putExtra("assetKeys", this.activity.assetKeys);
        // If position falls outside assetKeys, or assetKeys is null, this throws and the catch
        // shows the network-problem toast instead of navigating.
        localIntent.putExtra("assetKey", this.activity.assetKeys[this.activity.position]);
        localIntent.putExtra("assetType", this.activity.assetType);
        localIntent.putExtra("currPage", this.activity.currentPage);
        localIntent.putExtra("totalPage", this.activity.totalPage);
        localIntent.putExtra("listUrl", this.activity.listUrl);
        this.activity.startActivity(localIntent);
        this.activity.finish();
      }
      catch (Exception localException)
      {
        Toast.makeText(this.activity, this.activity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
      }
    }
    super.handleMessage(paramMessage);
  }
}
