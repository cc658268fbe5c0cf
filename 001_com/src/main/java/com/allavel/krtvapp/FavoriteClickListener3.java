/*
 * Toggles following of the current series. With no session it asks the user to log in and stops.
 * Otherwise it runs a server sync under a loading dialog. If the button already shows the followed
 * label, UserActionTask cancels the follow with its own callbacks. Otherwise LoginTask follows the
 * asset, and a share text made of the name, a tag and a share link is built, logged and passed to
 * ShareManager. Because parentAsset falls back to asset first, all of this acts on the parent
 * series whenever one is set.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.common.Asset;
import com.allavel.common.Logger;
import com.allavel.common.ShareUrlBuilder;
import com.allavel.common.task.LoadingDialog;
import com.allavel.user.ShareManager;
import com.allavel.user.UserService;

final class FavoriteClickListener3 implements View.OnClickListener {
	final AssetActivity activity;
	final Button button;

	FavoriteClickListener3(AssetActivity assetactivity, Button imagebutton) {
		activity = assetactivity;
		button = imagebutton;
	}

	@Override
	public final void onClick(View view) {
		TextView textview = (TextView) LayoutInflater.from(activity).inflate(
				R.layout.text_entry_dialog, null).findViewById(
				R.id.name_view);
		// parentAsset falls back to asset so the name and the later calls have a value.
		if (((AssetActivity) activity).parentAsset == null)
			((AssetActivity) activity).parentAsset = ((AssetActivity) activity).asset;
		textview.setText(((AssetActivity) activity).parentAsset.getAssetName());
		String sessionid = UserService.getInstance().getPassword();
		// A null or whitespace-only value from getPassword counts as not logged in, so only the
		// login prompt is shown.
		if (sessionid == null || sessionid.trim().length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);
			builder.setTitle(activity.getString(com.allavel.R.string.not_login_str))
					.setPositiveButton(com.allavel.R.string.alert_dialog_ok,
							new LoginDialogListener(this))
					.setNegativeButton(com.allavel.R.string.alert_dialog_cancel,
							new DismissDialogListener2(this)).create().show();
			return;
		}
		Asset asset = new Asset(((AssetActivity) activity).parentAsset);
		LoadingDialog dialog = new LoadingDialog(((AssetActivity) activity).activityRef);
		dialog.setMessage("同步服务器……");
		// The action depends on the button's current label: a label equal to the alAttention
		// string means cancel, and any other label means follow.
		if (button.getText().equals(activity.getString(com.allavel.R.string.alAttention))) {
			// UserActionTask takes an array, which here holds the single asset.
			Asset aasset[] = {
				asset
			};
			dialog.setTask(new UserActionTask(this, aasset));
			dialog.setSuccessCallback(new CancelFollowCallback(this));
			dialog.setErrorCallback(new CancelFollowErrorCallback(this));
			dialog.show();
		} else {
			dialog.setTask(new LoginTask(this, asset));
			dialog.setSuccessCallback(new FollowSuccessCallback(this));
			dialog.setErrorCallback(new FollowFailureCallback(this));
			dialog.show();
			if (((AssetActivity) activity).parentAsset == null)
				((AssetActivity) activity).parentAsset = ((AssetActivity) activity).asset;
			String s = ((AssetActivity) activity).parentAsset.getAssetType();
			String s2 = ((AssetActivity) activity).parentAsset.getKey();
			AssetActivity context = ((AssetActivity) activity).activityRef;
			String s1 = ShareUrlBuilder.build(s, s2);
			// The share text has the form "追剧了" + name + " #视频快手分享# " + link, where the link is
			// built from the asset type and key. For example, name N and link L give "追剧了N
			// #视频快手分享# L".
			StringBuilder stringbuilder = (new StringBuilder()).append("追剧了")
					.append(((AssetActivity) activity).parentAsset.getAssetName());
			stringbuilder.append(" ");
			stringbuilder.append("#");
			stringbuilder.append("视频快手分享");
			stringbuilder.append("#");
			stringbuilder.append(" ");
			stringbuilder.append(s1);
			String s3 = stringbuilder.toString();
			Logger.log(((AssetActivity) activity).logTag,
					(new StringBuilder()).append("favorites text:").append(s3)
							.toString());
			ShareManager.getInstance().syncShare(s3, 2,
					((AssetActivity) activity).activityRef,
					((AssetActivity) activity).parentAsset.getImageUrl());
			return;
		}
	}
}
