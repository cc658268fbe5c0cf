/*
 * Confirm-button handler of the share dialog. It saves the chosen targets as the default and
 * builds the share text from the page title and current URL. It then sends that text through
 * RecommendService or QQzoneShare, depending on the first selected type.
 */
package com.allavel.krtvapp;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.PreferenceSettings;
import com.allavel.exchange.model.ExchangeItem;
import com.allavel.shareclass.qqShare.QQzoneShare;
import com.allavel.user.share.RecommendService;

final class ShareClickListener5 implements View.OnClickListener {
	final PrepaidMyActivity activity;
	final Dialog dialog;
	ShareClickListener5(PrepaidMyActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 点击确定，开始同步到微博 ...
		try {

			if (activity.shareTypes != null && activity.shareTypes.size() > 0) {
				// The list is joined with a trailing comma, so [1, 5] becomes "1,5,"; the result
				// is stored under the key "recommendtyps".
				String recommendtypes = "";
				for (int i = 0; i < activity.shareTypes.size(); i++) {
					recommendtypes = recommendtypes + activity.shareTypes.get(i) + ",";
				}
				// 把默认分享位置存储起来
				PreferenceSettings.putStringPref(
						activity.activity,
						activity.getString(R.string.recommendtypesfile),
						"recommendtyps", recommendtypes);

				TextView view_title = (TextView) activity.findViewById(R.id.title_msg);// 获取Title
				String str_data = view_title.getText().toString() + activity.webView.getUrl();
				// Only the first entry picks the route: 1 or 2 pass the whole list to shareAsset,
				// 5 goes to QQzoneShare, and any other value sends nothing.
				int shareType = Integer.parseInt(activity.shareTypes.get(0).toString());
				if (shareType == 1) {// 分享到新浪微博
					RecommendService.getInstance().shareAsset(str_data,
							activity.shareTypes, activity.activity, null, null, dialog);
				} else if (shareType == 2) {
					RecommendService.getInstance().shareAsset(str_data,
							activity.shareTypes, activity.activity, null, null, dialog);
				} else if (shareType == 5) {

					ExchangeItem ei = new ExchangeItem();
					ei.setUrl(activity.webView.getUrl());
					ei.setSourceUrl(activity.webView.getUrl());
					ei.setContent(str_data);
					
					QQzoneShare qzone = new QQzoneShare(activity.activity);
					qzone.AsynchronousSend(5, ei, activity.activity, dialog);
				}

			} else {
				Toast.makeText(activity.activity, "请选择同步微博", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			// Any failure, including a non-numeric first type rejected by parseInt, is only
			// printed; no toast is shown.
			e.printStackTrace();
		}
	}
}
