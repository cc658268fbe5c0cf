/*
 * Click handler for the favorite button. A user without a non-blank username gets a
 * login-or-cancel dialog. Any other user gets a LoadingDialog that runs either the remove or the
 * add favorite task, each with its matching success and error callbacks. The button's tag carries
 * the current state and decides which path runs; LoadAssetSuccess sets it, and AddFavoriteSuccess
 * and RemoveFavoriteSuccess update it.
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

class FavoriteClickListener implements View.OnClickListener {
	final LoadAssetSuccess parent;
	final Button button;

	FavoriteClickListener(LoadAssetSuccess parent, Button button) {
		this.parent = parent;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		LayoutInflater factory = LayoutInflater
				.from(parent.activity);
		final View textEntryView = factory.inflate(
				R.layout.text_entry_dialog, null);
		TextView assetNameTextView = (TextView) textEntryView
				.findViewById(R.id.name_view);
		assetNameTextView
				.setText(parent.activity.assetInfo.getAssetName());

		String userCode = UserService.getInstance()
				.getUsername();
		// A null or whitespace-only username counts as not logged in; for example, "  " trims to
		// length 0.
		if (userCode == null || userCode.trim().length() == 0) {
			AlertDialog loginOrNotDialog = (new AlertDialog.Builder(
					parent.activity))
					.setTitle(
							parent.activity
									.getString(R.string.not_login_str))
					.setPositiveButton(
							R.string.alert_dialog_ok,
							new FavoriteLoginListener(this))
					.setNegativeButton(
							R.string.alert_dialog_cancel,
							new FavoriteCancelListener(this)).create();
			loginOrNotDialog.show();
		} else {
			// The sync flag is raised before the request whatever its outcome, and both success
			// callbacks raise it again.
			AttentionPrefs.needsSync = true;
			// 生成关注资源对象
			Asset session = new Asset(parent.activity.assetInfo);

			LoadingDialog loadingDialog = new LoadingDialog(parent.activity.context);
			loadingDialog.setMessage("同步服务器……");
			// A tag matching alFavorites means the asset is already favorited, so this click
			// removes it. Any other tag, such as the favorites string, adds it.
			Object btn = button.getTag();
			if (btn.equals(parent.activity
					.getString(R.string.alFavorites))) {

				// RemoveFavoriteTask takes an array, so the single asset is wrapped in a
				// one-element array.
				Asset[] sessions = {session};
				loadingDialog.addTask(new RemoveFavoriteTask(this, sessions));
				loadingDialog.addSuccessCallback(new RemoveFavoriteSuccess(this));
				loadingDialog.addErrorCallback(new RemoveFavoriteError(this));
				loadingDialog.execute();
			} else {
				loadingDialog.addTask(new AddFavoriteTask(this, session));
				loadingDialog.addSuccessCallback(new AddFavoriteSuccess(this));
				loadingDialog.addErrorCallback(new AddFavoriteError(this));
				loadingDialog.execute();
			}
		}
	}
}
