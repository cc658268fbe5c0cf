/*
 * Success callback that runs after LoadAssetTask. With an asset loaded, it shows the asset, builds
 * the episode list URL, loads episodes, and wires the favorite, go-home and history controls. With
 * no asset, it shows a dialog whose retry button calls loadAssetInfo again and whose back button
 * finishes the activity.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.StringUtils2;
import com.allavel.common.task.SuccessCallback;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

class LoadAssetSuccess extends SuccessCallback {
	final GatherViewPagerActivity activity;
	LoadAssetSuccess(GatherViewPagerActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(Context context, Map<String, Object> inResults) {
		if (activity.assetInfo != null) {
			activity.showAssetInfo();
			activity.submitVote("0", true);
			// 封面信息ok，拿剧集
			String tailUrl = UrlConstants.solrIndexUrl;
			// Asset type "12" lists episodes from the last-modified URL. Other types use the index
			// URL, and when getFinished() is above 0 the "desc" part is taken out of that URL
			// first.
			if (activity.assetInfo.getAssetType().equals("12")) {
				tailUrl = UrlConstants.solrLastModifiedUrl;
			} else {
				if (activity.assetInfo.getFinished() > 0) {
					tailUrl = StringUtils2.replace(tailUrl, "desc", "");
				}
			}
			// Appends an id filter; for example, asset id 42 gives the chosen URL followed by
			// "&fq=id:42".
			activity.listUrl = tailUrl + "&fq=id:" + activity.assetInfo.getAssetId();
			Logger.log("GatherViewPagerActivity", "listUrl==1===" + activity.listUrl);
			// 读取更多剧集
			activity.loadMoreEpisodes();
			// 收藏按钮
			Button btnFavorite = (Button) activity.assetView
					.findViewById(R.id.btnfav);
			// The favorites preferences keep an entry per asset id, and RemoveFavoriteSuccess
			// deletes it, so a non-empty value here means the asset is already favorited.
			String favAssetId_i = PreferenceSettings.getPrefString(
					activity.getApplication(), AttentionPrefs.prefsName, String
							.valueOf(activity.assetInfo.getAssetId()));
			// The button may be absent from this layout, and then no favorite listener is
			// attached.
			if (btnFavorite != null) {
				// Tag and text get the same string: FavoriteClickListener decides by the tag, and
				// the text is what the user sees.
				if (favAssetId_i != null && !"".equals(favAssetId_i)) {
					// 已收藏/已关注
					btnFavorite.setTag(activity
							.getString(R.string.alFavorites));
					btnFavorite.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.btn_alfav, 0, 0);
					btnFavorite.setText(activity
							.getString(R.string.alFavorites));
					btnFavorite.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.btn_alfav, 0, 0);
				} else {
					btnFavorite.setTag(activity.getString(R.string.favorites));
					btnFavorite.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.btn_fav, 0, 0);
					btnFavorite.setText(activity.getString(R.string.favorites));
					btnFavorite.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.btn_fav, 0, 0);
				}
				// 收藏监听
				btnFavorite.setOnClickListener(new FavoriteClickListener(this, btnFavorite));
			}

			// 返回主界面
			Button btngohome = (Button) activity.assetView
					.findViewById(R.id.btngohome);
			// The go-home button is only made visible and wired when the layout has it.
			if (btngohome != null) {
				btngohome.setVisibility(View.VISIBLE);
				btngohome.setOnClickListener(new GoHomeClickListener(this));
			}

			((TextView) activity.headerView.findViewById(R.id.histroy)).setOnClickListener(new NextEpisodeClickListener(this));
		} else {
			// 读取资源信息失败
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Retry calls loadAssetInfo again, and the dialog closes on either button.
					activity.loadAssetInfo();
				}
			};
			DialogInterface.OnClickListener exit = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// 放弃
					activity.finish();
				}
			};
			new AlertDialog.Builder(context)
					.setIcon(R.drawable.ksicon)
					.setTitle(R.string.app_name)
					.setMessage(R.string.get_videoinfo_fail)
					.setPositiveButton(R.string.get_videoinfo_retry, listener)
					.setNegativeButton(R.string.get_videoinfo_goback, exit)
					.create().show();
		}
	}
}
