/*
 * Handles clicks on the favorite button that AssetLoadedCallback wires up. A user with a blank
 * username gets a dialog offering to log in or cancel. Otherwise the button label decides the
 * action: alAttention means the asset is already followed, so SyncFavoriteTask removes it from
 * favorites. Any other label runs FollowAction and then sends a share text built from the asset
 * name and a share URL to ShareManager.syncShare. Each server call runs inside a LoadingDialog
 * whose success and error callbacks receive this listener.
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

final class FavoriteClickListener2 implements android.view.View.OnClickListener {
    final Button favoriteButton;
    final AssetLoadedCallback owner;

    FavoriteClickListener2(AssetLoadedCallback assetLoadedCallback, Button button) {
        owner = assetLoadedCallback;
        favoriteButton = button;
    }

    public final void onClick(View v) {
        View layout = LayoutInflater.from(owner.movieAssetActivity).inflate(R.layout.text_entry_dialog, null);

        ((TextView) layout.findViewById(R.id.name_view)).setText(owner.movieAssetActivity.asset.getAssetName());
        String UserCode = UserService.getInstance().getUsername();
        // A null or whitespace-only username counts as logged out, and the return stops before any
        // task or share starts.
        if (UserCode == null || UserCode.trim().length() == 0) {
            new AlertDialog.Builder(owner.movieAssetActivity).setTitle(owner.movieAssetActivity.getString(R.string.not_login_str)).setPositiveButton(R.string.alert_dialog_ok, new LoginClickListener3(FavoriteClickListener2.this)).setNegativeButton(R.string.alert_dialog_cancel, new CancelLoginListener(FavoriteClickListener2.this)).create().show();
            return;
        }
        final Asset asset = new Asset(owner.movieAssetActivity.asset);
        LoadingDialog dialog = new LoadingDialog(owner.movieAssetActivity.activity);
        dialog.setMessage("同步服务器……");
        // In this method the label text is the only record of follow state. Setting different text
        // on the button, or changing the alAttention string, changes which branch runs.
        if (favoriteButton.getText().equals(owner.movieAssetActivity.getString(R.string.alAttention))) {
            dialog.setTask(new SyncFavoriteTask(this, new Asset[]{asset}));
            dialog.setOnSuccess(new CancelFollowSuccess(this));
            dialog.setOnError(new CancelFollowFailure(this));
            dialog.start();
            // The unfollow path returns right after start, so no share text is sent when
            // unfollowing.
            return;
        }
        dialog.setTask(new FollowAction(this, asset));
        dialog.setOnSuccess(new FollowSuccess(this));
        dialog.setOnError(new FollowFailure(this));
        dialog.start();
        // The share text is built and sent on the follow path only, directly after starting the
        // follow task here rather than from FollowSuccess.
        String assetType = owner.movieAssetActivity.asset.getAssetType();
        String assetKey = owner.movieAssetActivity.asset.getKey();
        MovieAssetActivity movieAssetActivity = owner.movieAssetActivity.activity;
        String url = ShareUrlBuilder.build(assetType, assetKey);
        StringBuilder append = new StringBuilder().append("追剧了").append(owner.movieAssetActivity.asset.getAssetName());
        append.append(" #视频快手分享# ");
        append.append(url);
        String favoritestr = append.toString();
        Logger.log("MovieAssetActivity", "favorites text:" + favoritestr);
        ShareManager.getInstance().syncShare(favoritestr, 2, owner.movieAssetActivity.activity, owner.movieAssetActivity.asset.getSmallPhoto());
    }
}
