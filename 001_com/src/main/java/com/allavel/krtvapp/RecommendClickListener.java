/*
 * Send-button listener for the recommend dialog. It builds a share title from the typed text plus
 * a fixed suffix and passes it to RecommendService, together with the selected share types, the
 * asset image and a DownloadEntry. When no share type is selected it only shows a toast.
 */
package com.allavel.krtvapp;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.common.DownloadEntry;
import com.allavel.user.share.RecommendService;

final class RecommendClickListener implements View.OnClickListener {
	private GatherViewPagerActivity activity;
	private EditText inputText;
	private String suffix;
	private Dialog dialog;
	
	RecommendClickListener(GatherViewPagerActivity activity, EditText inputText, String suffix, Dialog dialog){
		this.activity = activity;
		this.inputText = inputText;
		this.suffix = suffix;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View arg0) {
		try{
		if (activity.shareTypes == null || activity.shareTypes.size() <= 0) {
			Toast.makeText(activity.context, "请选择同步微博", Toast.LENGTH_SHORT)
					.show();
		} else {
			String title = "";
			// Trimmed input becomes "推荐：" plus the text, while blank input leaves only the prefix.
			// The suffix is appended in both cases, so input " hi " with suffix "!" gives
			// "推荐：hi!".
			if (!"".equals(inputText.getText().toString().trim())) {
				title = "推荐：" + inputText.getText().toString().trim();
			} else {
				title = "推荐：";
			}
			title += suffix;
			DownloadEntry entity = new DownloadEntry(
					activity.assetInfo, "推荐了 ", activity.assetInfo.getAssetName());
			// If the first selected share type parses to 5, the click returns without sharing. A
			// non-numeric entry throws NumberFormatException, which the outer catch prints.
			if (5 == Integer.parseInt(activity.shareTypes.get(0)
					.toString())) {
				return;
			} else {
				RecommendService.getInstance().shareAsset(title, activity.shareTypes, activity.self,
						activity.assetInfo.getImageUrl(), entity,
						dialog);
			}
		}
		}catch(Exception e){e.printStackTrace();}
	}
}
