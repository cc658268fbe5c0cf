/*
 * Click handler that lets the user pick a playback source: it lists the names of the activity's
 * download targets in a dialog and, through SourceItemSelectListener, plays the chosen one.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.common.AssetHelper;
import com.allavel.common.Logger;

import java.util.ArrayList;

final class SourceListClickListener
  implements View.OnClickListener
{
  final MovieEpisodeActivity activity;

  SourceListClickListener(MovieEpisodeActivity paramMovieEpisodeActivity)
  {
    this.activity = paramMovieEpisodeActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // No dialog appears when no asset is loaded or when the target list is null or empty.
    if (this.activity.asset != null)
    {
      ArrayList localArrayList = this.activity.playUrlInfo.getDownloadTargets();
      if ((localArrayList != null) && (localArrayList.size() > 0))
      {
        CharSequence[] arrayOfCharSequence = new CharSequence[localArrayList.size()];
        for (int i = 0; i < localArrayList.size(); i++)
        {
          // Each target's URL is logged with its row number, which matches its row in the dialog.
          Logger.log("MovieEpisodeActivity", "URL " + i + " " + ((AssetHelper.DownloadTarget)localArrayList.get(i)).url);
          arrayOfCharSequence[i] = ((AssetHelper.DownloadTarget)localArrayList.get(i)).name;
        }
        new AlertDialog.Builder(this.activity).setTitle(R.string.select_source_dialog_title).setItems(arrayOfCharSequence, new SourceItemSelectListener(this, localArrayList)).create().show();
      }
    }
  }
}
