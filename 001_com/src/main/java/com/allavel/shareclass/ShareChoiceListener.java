/*
 * Handles a pick in the share-target list. Each choice sets host.shareContent, which
 * RecommendDialogRunnable later maps to a type code, and checks whether the user has bound that
 * service. If not, it starts the matching binding flow; if so, it calls host.shareOnUiThread.
 * Sina, Tencent Weibo and QQ zone first read a preference keyed by asset id plus service name and
 * show an already-pushed toast instead of sharing again. The WeChat branch builds a web-page
 * message with a title and thumbnail and sends it through host.wxApi.
 */
package com.allavel.shareclass;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.AssetInfo;
import com.allavel.common.ImageCache;
import com.allavel.common.PreferenceSettings;
import com.allavel.shareclass.qq.QQLogin;
import com.allavel.shareclass.qq.QQzoneLogin;
import com.allavel.user.WeiboWebViewActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;

final class ShareChoiceListener implements DialogInterface.OnClickListener {
	ShareChoiceListener(ShareHelper shareHelper, AssetInfo video, int mode) {
		this.host = shareHelper;
		this.video = video;
        // shareText is fixed to null, so the recommend dialog computes the byte budget and the
        // submit listener builds text from templates.
        this.shareText = null;
		this.mode = mode;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The which values map as 0 sina, 1 qq, 2 tenxun, 3 renren, 5 kaixin. The codes passed to
		// isHasThisShare are 1, 2, 5, 4, 3 respectively and must match the codes
		// RecommendDialogRunnable derives from shareContent.
		if 	(which==0){
			host.shareContent = "sina";
			// If sina is not bound, the web binding page opens for type 1 with the package name,
			// and nothing is shared on this pick.
			if (!host.user.isHasThisShare(1)){
                Toast.makeText(host.activity, "必须先绑定新浪微博才能分享哦", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("shareType", 1);
                intent.setClass(host.activity, WeiboWebViewActivity.class);
                intent.putExtra("action", "UserBindShare");
                intent.putExtra("packagename", host.activity.getPackageName());
                host.activity.startActivity(intent);
			} else {
                // Asset 42 checks the key "42sina". Without a video, the current time stands in
                // for the id, so the key is almost surely unset and sharing goes ahead.
                long video_id = (video != null) ? video.getAssetId():System.currentTimeMillis();
                boolean videoIsPushed = PreferenceSettings.getBooleanPref(
                        host.activity.getApplication(),
                        host.preferenceName,
                        video_id + "sina",
                        false);
                if (videoIsPushed){
                    Toast.makeText(host.activity, host.activity.getString(R.string.have_pushed_video)+"到新浪微博上了", Toast.LENGTH_SHORT).show();
                } else {
				    host.shareOnUiThread(video,shareText,mode);
                }
			}
		} else if (which==1){
			host.shareContent = "qq";
			// Tencent Weibo binding goes through QQLogin with isBind set to true.
			if (!host.user.isHasThisShare(2)){
                Toast.makeText(host.activity, "必须先绑定腾讯微博才能分享哦", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(host.activity, QQLogin.class);
                intent.putExtra("isBind", true);
                intent.putExtra("shareType", 2);
                host.activity.startActivity(intent);
			}else{
                long video_id = (video != null) ? video.getAssetId():System.currentTimeMillis();
                boolean videoIsPushed = PreferenceSettings.getBooleanPref(
                        host.activity.getApplication(),
                        host.preferenceName,
                        video_id + "qq",
                        false);
                if (videoIsPushed){
                    Toast.makeText(host.activity, host.activity.getString(R.string.have_pushed_video)+"到腾讯微博上了", Toast.LENGTH_SHORT).show();
                } else {
				    host.shareOnUiThread(video,shareText,mode);
                }
			}
		} else if (which==5){
			host.shareContent = "kaixin";
			// Kaixin has no already-pushed check. If it is not bound, a credentials dialog
			// appears, and its OK button binds through BindClickListener using the inflated view.
			if (!host.user.isHasThisShare(3)){
                Toast.makeText(host.activity, "必须先绑定开心网帐号才能分享哦", Toast.LENGTH_SHORT).show();
                View inputView = LayoutInflater.from(host.activity).inflate(R.layout.sharelogindialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
                builder.setTitle("请输入开心网用户名密码").setView(inputView).setPositiveButton(R.string.str_ok, new BindClickListener(this,inputView)).setNegativeButton(R.string.str_cancel, new BindCancelListener(this));
                builder.create().show();
			} else {
				host.shareOnUiThread(video,shareText,mode);
			}
		} else if (which==3){
            host.shareContent = "renren";
            // Renren also skips the already-pushed check, and its binding page is started without
            // the package name extra.
            if (!host.user.isHasThisShare(4)){
                Toast.makeText(host.activity, "必须先绑定人人网帐号才能分享哦", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("shareType", 4);
                intent.setClass(host.activity, WeiboWebViewActivity.class);
                intent.putExtra("action", "UserBindShare");
                host.activity.startActivity(intent);
            } else {
                host.shareOnUiThread(video,shareText,mode);
            }
        } else if (which==2){
            host.shareContent = "tenxun";
            // QQ zone binding starts QQzoneLogin directly rather than an activity intent.
            if (!host.user.isHasThisShare(5)){
                Toast.makeText(host.activity, "必须先绑定腾讯帐号才能分享哦", Toast.LENGTH_SHORT).show();
                QQzoneLogin qqzoneLogin = new QQzoneLogin(host.activity);
                qqzoneLogin.login();
            } else {
                long video_id = (video != null) ? video.getAssetId():System.currentTimeMillis();
                boolean videoIsPushed = PreferenceSettings.getBooleanPref(
                        host.activity.getApplication(),
                        host.preferenceName,
                        video_id + "tenxun",
                        false);
                if (videoIsPushed){
                    Toast.makeText(host.activity, host.activity.getString(R.string.have_pushed_video)+"到QQ空间上了", Toast.LENGTH_SHORT).show();
                } else {
                    host.shareOnUiThread(video,shareText,mode);
                }
            }
		} else if (which==5){
            // The WeChat app id is chosen by comparing the exact package name.
            String APP_ID ;
            if (host.activity.getPackageName().equals("com.allavel.vodapp")){
                APP_ID = "YOUR_WX_VODAPP_APP_ID";
            } else {
                APP_ID = "YOUR_WX_APP_ID";
            }
            host.wxApi = WXAPIFactory.createWXAPI(host.activity, APP_ID);
            host.wxApi.registerApp(APP_ID);

            if (!host.wxApi.isWXAppInstalled()){
                Toast.makeText(host.activity, "你的手机还没有安装微信客户端", Toast.LENGTH_LONG).show();
            } else if (host.wxApi.getWXAppSupportAPI() < 0x21020001) {
                Toast.makeText(host.activity, "当前微信客户端版本过低，请使用4.2以上版本", Toast.LENGTH_LONG).show();
            } else {
                WXWebpageObject webpageObject = new WXWebpageObject();
                // The URL is built from the video's type and id, so video must be non-null in this
                // branch.
                webpageObject.webpageUrl = "http://m.share.example/,"+video.getAssetType()+","+video.getAssetId()+".html?p=weixin";
                WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
                    if (host.asset == null){
                        host.asset = video;
                    }

                    // A positive count gives a title such as "已经有300人看过啦"; otherwise a generic
                    // praise title is used.
                    int clickTotal = (int)video.getNumericId();
                    if (clickTotal > 0){
                        mediaMessage.title = "快看《" + host.asset.getAssetName() + "》，已经有" + clickTotal + "人看过啦！";
                    } else {
                        mediaMessage.title = "快看《" + host.asset.getAssetName() + "》，很好看哦！";
                    }

                    // When loadBitmap returns null, CoverBitmapCallback later stores the loaded
                    // bitmap in host.icon, and this send falls through to the bundled default
                    // image.
                    if (host.icon == null){
                        host.icon = ImageCache.getInstance().loadBitmap(host.asset.getPhotoUrl(), new CoverBitmapCallback(this));
                    }

                    // 判断是否获取到封面图片，没有图片就用本地缺省图片(小图)
                    if (host.icon == null) {
                        host.icon = BitmapFactory.decodeResource(host.activity.getResources(), R.drawable.oplusphoto);
                        mediaMessage.thumbData = ImageCache.bitmapToBytes(host.icon, true);
                    } else {
                        mediaMessage.thumbData = ImageCache.bitmapToBytes(host.icon, false);
                    }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction id is asset type, id and the current millis joined by
                // underscores, e.g. type 1 and id 42 give "1_42_" followed by the millis.
                Object transaction = host.asset.getAssetType() + "_" + host.asset.getAssetId() + "_";
                if (transaction == null){
                    transaction = String.valueOf(System.currentTimeMillis());
                } else {
                    transaction = transaction + String.valueOf(System.currentTimeMillis());
                }
                req.transaction = (String)transaction;
                req.message = mediaMessage;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                // A send failure is only printed, and the analytics event below is still recorded.
                try {
                    host.wxApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 统计微信分享
                MobclickAgent.onEvent(host.activity, "weixin_share");
                }
            }
    }
    final ShareHelper host;
    final AssetInfo video;
	final int mode;
	final String shareText;

}
