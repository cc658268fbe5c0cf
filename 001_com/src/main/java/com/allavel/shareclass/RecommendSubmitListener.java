/*
 * Handles the recommend dialog's OK button. It saves host.extraList as a comma string in
 * preferences, builds the share text, and sends it through the service named by the first list
 * entry. A non-empty preset shareText is used as is; otherwise string templates are filled from
 * the video, with separate templates for the mv package. Types 1 to 4 go through
 * RecommendService.shareAsset with the full list, and type 5 goes through QQzoneShare with an
 * ExchangeItem.
 */
package com.allavel.shareclass;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.DownloadEntry;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.ShareUrlBuilder;
import com.allavel.common.StringUtils2;
import com.allavel.exchange.model.ExchangeItem;
import com.allavel.shareclass.qqShare.QQzoneShare;
import com.allavel.user.share.RecommendService;

final class RecommendSubmitListener implements View.OnClickListener {
	RecommendSubmitListener(RecommendDialogRunnable recommendDialogRunnable, EditText edit, Dialog dialog) {
		this.outer = recommendDialogRunnable;
		this.edit = edit;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		try {
			// A null or empty list means no service was chosen, and the user gets a toast asking
			// to pick one.
			if ((this.outer.host.extraList != null) && (this.outer.host.extraList.size() > 0)){
			    int i = 0;
			    String recommendTypes = "";
				// Each entry gets a trailing comma, so [1] is saved as "1,".
				while (i < this.outer.host.extraList.size()){
					recommendTypes = recommendTypes + String.valueOf(outer.host.extraList.get(i)) + ",";
					i++;
				}
			PreferenceSettings.putStringPref(
					this.outer.host.activity,
					this.outer.host.activity.getString(R.string.recommendtypesfile),
					"recommendtyps",
					recommendTypes);
            String shareUrl="";
            String content="";
            // With preset text, shareUrl stays empty, so the ExchangeItem gets an empty share URL.
            if (this.outer.shareText==null||"".equals(this.outer.shareText)){
                shareUrl=ShareUrlBuilder.build(outer.video.getAssetType(), String.valueOf(outer.video.getAssetId()));
                // A package name containing the mv id selects templates with {singer} and {song};
                // non-blank typed text switches to onself_sharecontent, which also fills {text}.
                if (outer.host.activity.getPackageName().contains("com.allavel.shortvideo.mv")){
                    String shareContent_2 = this.outer.host.activity.getString(R.string.sharecontentmv);
                    if (!"".equals(edit.getText().toString().trim())){
                        shareContent_2 = this.outer.host.activity.getString(R.string.onself_sharecontent);
                        content = StringUtils2.replace(StringUtils2.replace(StringUtils2.replace(shareContent_2, "{text}", edit.getText().toString()), "{singer}", outer.video.getPersonnel1()), "{song}", outer.video.getAssetName());
                    } else {
                        content = StringUtils2.replace(StringUtils2.replace(shareContent_2, "{singer}", outer.video.getPersonnel1()), "{song}", outer.video.getAssetName());
                    }
                } else {
                    String shareContent = this.outer.host.activity.getString(R.string.sharecontent);
                    // Non-blank typed text is trimmed and followed by the title and link; blank
                    // text uses the template with {appname}, {assetname}, {playUrl} and
                    // {clicktotal}.
                    if (!"".equals(edit.getText().toString().trim())){
                        content = edit.getText().toString().trim() + ".《" + outer.video.getAssetName() + "》 影片地址：" + shareUrl;
                    } else {
                        content = StringUtils2.replace(shareContent, "{appname}", this.outer.host.text);
                        content = StringUtils2.replace(content, "{assetname}", this.outer.video.getAssetName());
                        content = StringUtils2.replace(content, "{playUrl}", shareUrl);
                        // A positive numeric id fills {clicktotal} with "和N人", so 120 gives
                        // "和120人"; zero or a negative value removes the placeholder.
                        int clickTotal = (int)outer.video.getNumericId();
                        if (clickTotal > 0){
                            content = StringUtils2.replace(content, "{clicktotal}", "和"+String.valueOf(outer.video.getNumericId())+"人");
                        } else {
                            content = StringUtils2.replace(content, "{clicktotal}", "");
                        }
                    }
                }
			} else {
                content = this.outer.shareText;
            }
			
			DownloadEntry download = null;
			// The DownloadEntry and photoUrl are built only for a non-null video; otherwise null
			// is passed on.
			if (this.outer.video!=null)
				download = new DownloadEntry(outer.video, "推荐了 ", outer.host.asset.getAssetName());
			
			ExchangeItem exchangeItem = new ExchangeItem();
			exchangeItem.setAssetId(String.valueOf(outer.host.asset.getAssetId()));
			String photoUrl = null;
			if (this.outer.video!=null)
				photoUrl = outer.video.getPhotoUrl();
			exchangeItem.setPhotoUrl(photoUrl);
			exchangeItem.setShareUrl(shareUrl);
			exchangeItem.setContent(content);
			
			// Only the first entry picks the route, but the whole list still goes to shareAsset.
			int shareType = (Integer)outer.host.extraList.get(0);
			// Types 1 to 4 all call the same singleton's shareAsset with the same arguments and
			// differ only in the local variable name.
			if (shareType == 1) {
				RecommendService sina = RecommendService.getInstance();
				sina.shareAsset(content, this.outer.host.extraList, this.outer.host.activity, photoUrl, download, this.dialog);
			} else if (shareType == 2) {
				RecommendService qqWeibo = RecommendService.getInstance();
				qqWeibo.shareAsset(content, this.outer.host.extraList, this.outer.host.activity, photoUrl, download, this.dialog);

			} else if (shareType == 4) {
				RecommendService renren = RecommendService.getInstance();
				renren.shareAsset(content, this.outer.host.extraList, this.outer.host.activity, photoUrl, download, this.dialog);

			} else if (shareType == 3) {
				RecommendService kaixin = RecommendService.getInstance();
				kaixin.shareAsset(content, this.outer.host.extraList, this.outer.host.activity, photoUrl, download, this.dialog);
			} else if (shareType == 5){
                QQzoneShare qzoneShareSender = new QQzoneShare(this.outer.host.activity);
                qzoneShareSender.AsynchronousSend(5, exchangeItem, this.outer.host.activity, this.dialog, this.outer.video,this.outer.mode);
            }else{
				Toast.makeText(this.outer.host.activity, "请选择同步微博", Toast.LENGTH_SHORT).show();
			}
			}
			else{
				Toast.makeText(this.outer.host.activity, "请选择同步微博", Toast.LENGTH_SHORT).show();
			}
				

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	final RecommendDialogRunnable outer;
	final  EditText edit ;
	final Dialog dialog;

}
