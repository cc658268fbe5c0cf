/*
 * Click handler that replays the source last used for this asset: it reads a stored "source,index"
 * string from preferences under the asset id and passes the matching download target to the
 * activity's playVideo.
 */
package com.allavel.krtvapp;

import android.view.View;

import com.allavel.common.AssetHelper;
import com.allavel.common.PreferenceSettings;

import java.util.ArrayList;

final class AutoSelectSourceClickListener
  implements View.OnClickListener
{
  final MovieEpisodeActivity activity;

  AutoSelectSourceClickListener(MovieEpisodeActivity paramMovieEpisodeActivity)
  {
    this.activity = paramMovieEpisodeActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Nothing happens when no asset is loaded or when the activity has no download targets.
    if (this.activity.asset != null)
    {
      ArrayList localArrayList = this.activity.playUrlInfo.getDownloadTargets();
      if ((localArrayList != null) && (localArrayList.size() > 0))
      {
        // The split below must give two parts, the site name and the numeric index, for the
        // comparison in the loop.
        String str = PreferenceSettings.getPrefString(this.activity.context, UrlConstants.lastPlayAssetPreferenceKey, String.valueOf(this.activity.asset.getAssetId()));
        String[] arrayOfString = new String[2];
        if (str != null)
          arrayOfString = str.split(",");
        // Search from the end for the source stored as "source,index"; falls back to the first one
        int i = -1 + localArrayList.size();
        AssetHelper.DownloadTarget localDownloadTarget = null;
        while (i >= 0)
        {
          localDownloadTarget = (AssetHelper.DownloadTarget)localArrayList.get(i);
          if ((localDownloadTarget.site.equals(arrayOfString[0])) && (localDownloadTarget.index == Integer.parseInt(arrayOfString[1])))
            break;
          i--;
        }
        // If the loop ends without a break, i has counted down past 0 and the target still holds
        // element 0, so that element is played.
        this.activity.playVideo(localDownloadTarget);
        return;
      }
    }
  }
}
