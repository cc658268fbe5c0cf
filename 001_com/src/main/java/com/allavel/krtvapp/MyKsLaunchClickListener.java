/*
 * Click handler that opens this app's MyKSActivity by class name with index 0, then finishes the
 * current episode screen.
 */
package com.allavel.krtvapp;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class MyKsLaunchClickListener
  implements View.OnClickListener
{
  final MovieEpisodeActivity activity;

  MyKsLaunchClickListener(MovieEpisodeActivity paramMovieEpisodeActivity)
  {
    this.activity = paramMovieEpisodeActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    // The component is named by a string, so if the MyKSActivity class is renamed or moved, the
    // compiler does not catch it.
    ComponentName localComponentName = new ComponentName(this.activity.getApplicationContext().getPackageName(), "com.allavel.krtvapp.MyKSActivity");
    localIntent.setComponent(localComponentName);
    localIntent.putExtra("index", 0);
    // An existing MyKSActivity instance is reused and the activities above it are cleared.
    localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
