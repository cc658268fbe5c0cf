/*
 * Click handler for the favorite button, which toggles the series asset between added and removed.
 * For a logged-in user it starts a LoadingDialog that runs an add or remove task in the background
 * and then calls the matching success or error callback; each callback reads this listener's
 * activity and button. The button's tag holds the current state: the success callbacks rewrite it,
 * and this method compares it to choose a branch. Without a username, a dialog offers login
 * instead.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.common.Asset;
import com.allavel.common.task.LoadingDialog;
import com.allavel.user.UserService;
import com.allavel.user.favorite.AttentionPrefs;

final class FavoriteClickListener4
  implements View.OnClickListener
{
  final MovieEpisodeActivity activity;
  final Button button;

  FavoriteClickListener4(MovieEpisodeActivity paramMovieEpisodeActivity, Button paramButton)
  {
    this.activity = paramMovieEpisodeActivity;
    this.button = paramButton;
  }

  @Override
  public final void onClick(View paramView)
  {
    View localView = LayoutInflater.from(this.activity).inflate(R.layout.text_entry_dialog, null);
    TextView localTextView = (TextView)localView.findViewById(R.id.name_view);
    // An episode without a separate series asset falls back to its own asset, so later reads of
    // seriesAsset get this episode's asset.
    if (this.activity.seriesAsset == null)
      this.activity.seriesAsset = this.activity.asset;
    localTextView.setText(this.activity.seriesAsset.getAssetName());
    String str = UserService.getInstance().getUsername();
    if ((str != null) && (str.trim().length() != 0))
    {
      AttentionPrefs.needsSync = true;
      // The task works on a new Asset built from seriesAsset, not on the activity's object.
      Asset localAsset = new Asset(this.activity.seriesAsset);
      LoadingDialog localLoadingDialog = new LoadingDialog(this.activity.context);
      localLoadingDialog.setMessage("同步服务器……");
      // A tag equal to the alFavorites string means the asset is already favorited, so this click
      // removes it by passing a one-element array.
      if (this.button.getTag().equals(this.activity.getString(R.string.alFavorites)))
      {
        Asset[] arrayOfAsset = new Asset[1];
        arrayOfAsset[0] = localAsset;
        localLoadingDialog.setTask(new SyncFavoriteTask2(this, arrayOfAsset));
        localLoadingDialog.setSuccessCallback(new CancelFavoriteSuccessCallback(this));
        localLoadingDialog.setErrorCallback(new CancelFavoriteFailureCallback(this));
        localLoadingDialog.start();
        return;
      }
      localLoadingDialog.setTask(new AddFavoriteTask2(this, localAsset));
      localLoadingDialog.setSuccessCallback(new AddFavoriteSuccessCallback(this));
      localLoadingDialog.setErrorCallback(new AddFavoriteFailureCallback(this));
      localLoadingDialog.start();
      if (this.activity.seriesAsset == null)
      {
        this.activity.seriesAsset = this.activity.asset;
        return;
      }
    }
    else
    {
      new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.not_login_str)).setPositiveButton(R.string.alert_dialog_ok, new LoginDialogOkListener(this)).setNegativeButton(R.string.alert_dialog_cancel, new CancelLoginDialogListener(this)).create().show();
    }
  }
}
