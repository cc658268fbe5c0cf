/*
 * Click handler for the recommend dialog: when at least one share target is selected it saves the
 * targets as a comma-joined preference, builds the recommendation text and, unless the first
 * target is type 5, hands it to RecommendService with the asset image, a DownloadEntry and the
 * dialog. With no targets a toast asks the user to pick a weibo; any exception is printed and
 * swallowed.
 */
package com.allavel.krtvapp;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.common.DownloadEntry;
import com.allavel.common.PreferenceSettings;
import com.allavel.user.share.RecommendService;

final class RecommendClickListener2 implements View.OnClickListener {
	final Dialog dialog;
	final EditText editText;
	final String shareText;
	final MovieEpisodeActivity activity;
	
	RecommendClickListener2(MovieEpisodeActivity activity,EditText editText, String shareText, Dialog dialog) {
		this.activity = activity;
		this.editText = editText;
		this.shareText = shareText;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
	
		try {
			if(activity.shareTargets!=null && activity.shareTargets.size()>0){
				String targetsStr = "";
				// Every id gets a trailing comma, e.g. targets [1, 3] are saved as "1,3,".
				for(int i=0;i<activity.shareTargets.size();i++){
					targetsStr += String.valueOf(activity.shareTargets.get(i)) + ",";
				}
				//保存分享类型
				PreferenceSettings.putStringPref(activity.context, activity.getString(com.allavel.R.string.recommendtypesfile), "recommendtyps", targetsStr);
				String txtRecommend = "";
				// Trimmed input follows the "推荐：" prefix and shareText is appended after it; blank
				// input leaves only prefix plus shareText.
				if(!"".equals(editText.getText().toString().trim())){
					txtRecommend = "推荐：" + editText.getText().toString().trim();
				}else{
					txtRecommend = "推荐：";
				}
				txtRecommend += shareText;
				
				DownloadEntry downloadEntry = new DownloadEntry(activity.asset,"推荐了 ",activity.seriesAsset.getAssetName());
				
						//类型5不走此分享流程
						if(!(Integer.parseInt(activity.shareTargets.get(0).toString())==5)){
							//分享流程
							RecommendService.getInstance().shareAsset(txtRecommend,activity.shareTargets,activity.activity,activity.asset.getImageUrl(),downloadEntry,dialog);
						}
			}else{
				Toast.makeText(activity.context, "请选择同步微博", Toast.LENGTH_SHORT).show();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
};
