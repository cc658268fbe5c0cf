/*
 * Click handler that passes vote "1" to the activity's sendVote, with false as the second
 * argument.
 */
package com.allavel.krtvapp;

import android.view.View;

final class FirstSourceClickListener
  implements View.OnClickListener
{
  final MovieEpisodeActivity activity;

  FirstSourceClickListener(MovieEpisodeActivity paramMovieEpisodeActivity)
  {
    this.activity = paramMovieEpisodeActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.sendVote("1", false);
  }
}
