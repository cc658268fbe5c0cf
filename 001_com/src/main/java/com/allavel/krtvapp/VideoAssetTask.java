/*
 * Background task that fills the activity's data through initData and then publishes the
 * activity's asset under the "videoAsset" result key.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class VideoAssetTask extends ApiTask
{
  final MovieEpisodeActivity activity;

  VideoAssetTask(MovieEpisodeActivity paramMovieEpisodeActivity)
  {
    this.activity = paramMovieEpisodeActivity;
  }

  @Override
  public final int execute(Context paramContext, Map<String, Object> paramMap)
    throws Exception
  {
    this.activity.initData();
    // The asset is read only after initData has returned.
    putResult("videoAsset", this.activity.asset);
    return 0;
  }
}
