/*
 * Click handler that passes vote "2" to the activity's sendVote, with false as the second
 * argument, like FirstSourceClickListener.
 */
package com.allavel.krtvapp;

import android.view.View;

final class SecondSourceClickListener
  implements View.OnClickListener
{
  final MovieEpisodeActivity activity;

  SecondSourceClickListener(MovieEpisodeActivity paramMovieEpisodeActivity)
  {
    this.activity = paramMovieEpisodeActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.sendVote("2", false);
  }
}
