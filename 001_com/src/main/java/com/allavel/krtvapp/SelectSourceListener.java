/*
 * Lets the user pick a play source: each play target's URL is logged with its index, and its label
 * goes into an AlertDialog list in the same order. SourceChoiceListener then plays the target at
 * the tapped index.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.common.Logger;
import com.allavel.common.AssetHelper.DownloadTarget;

import java.util.ArrayList;

// 选择来源按钮的点击事件监听器类
final class SelectSourceListener implements View.OnClickListener {
	final AssetActivity activity;

	SelectSourceListener(AssetActivity assetActivity) {
		this.activity = assetActivity;
	}

	// 点击选择来源按钮，监听器类
	public final void onClick(View view) {
		if (activity.asset != null) {
			// 从缓存中取出所有来源（未经判断是否具备视频可播放性--asset）
			ArrayList<DownloadTarget> al = activity.helper.getPlayTargets();
			// A null or empty target list, or no asset, leaves the click without effect.
			if (al != null && al.size() > 0) {
				CharSequence[] items = new CharSequence[al.size()];
				for (int i = 0; i < al.size(); i++) {
					Logger.log(activity.logTag,
							(new StringBuilder()).append("URL ").append(i)
									.append(" ").append(al.get(i).url)
									.toString());
					items[i] = ((DownloadTarget) al.get(i)).label;
				}
				
				// 开启选择来源的对话框
				(new AlertDialog.Builder(activity))
						.setTitle(R.string.select_source_dialog_title)
						.setItems(items, new SourceChoiceListener(this)).create().show();
			}
		}
	}
}
