/*
 * Handles a click in the share-target list. The item index sets a shareType string on the
 * activity. For indices 0 to 4 it either starts a binding flow, when userManager lacks that
 * binding, or opens the recommend dialog. For most bound targets, a boolean preference keyed by
 * asset id plus shareType marks an earlier push, and a toast replaces the dialog. Index 5 instead
 * builds a video message with title, rating text and thumbnail and sends it through wxApi to the
 * timeline scene.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.allavel.common.ImageCache;
import com.allavel.common.PreferenceSettings;
import com.allavel.shareclass.qq.QQzoneLogin;
import com.allavel.shareclass.qq.QQLogin;
import com.allavel.user.WeiboWebViewActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXVideoObject;

final class ShareDialogListener implements DialogInterface.OnClickListener {

	GatherViewPagerActivity activity;
	
	ShareDialogListener(GatherViewPagerActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Indices 0 to 4 are checked against binding ids 1 to 5 in isHasThisShare. shareType is
		// set before the check, so it stays set even when the user is sent off to bind.
		if (which == 0) {
			activity.shareType = "sina";
			if (!GatherViewPagerActivity.userManager.isHasThisShare(1)) {
				Toast.makeText(activity.context, "必须先绑定新浪微博才能分享哦",
						Toast.LENGTH_SHORT).show();
				Intent webIntent = new Intent();
				webIntent.putExtra("shareType", 1);
				webIntent.setClass(activity.context, WeiboWebViewActivity.class);
				webIntent.putExtra("action", "UserBindShare");
				// Only this binding intent also carries the application's package name.
				webIntent.putExtra("packagename",
						activity.getApplication().getPackageName());
				activity.startActivity(webIntent);
			} else {
				// The preference key joins asset id and shareType, e.g. asset 123 gives "123sina".
				// A true value shows the have_pushed_video toast instead of the recommend dialog.
				if (PreferenceSettings
						.getBooleanPref(
								activity.getApplication(),
								activity.getString(R.string.ksvodPreference),
								activity.assetInfo.getAssetId() + "sina",
								false)) {
					Toast.makeText(
							activity.context,
							activity.getString(R.string.have_pushed_video)
									+ "到新浪微博上了", Toast.LENGTH_SHORT)
							.show();
				} else {
					activity.showRecommendDialog();
				}
			}
		} else if (which == 1) {
			activity.shareType = "qq";
			if (!GatherViewPagerActivity.userManager.isHasThisShare(2)) {
				Toast.makeText(
						activity.context,
						"必须先绑定腾讯微博才能分享哦",
						Toast.LENGTH_SHORT).show();
				Intent webIntent = new Intent();
				webIntent.setClass(activity.context, QQLogin.class);
				webIntent.putExtra("action", "UserBindShare");
				webIntent.putExtra("shareType", 2);
				activity.startActivity(webIntent);
			} else {
				if (PreferenceSettings
						.getBooleanPref(
								activity.getApplication(),
								activity.getString(R.string.ksvodPreference),
								activity.assetInfo.getAssetId() + "qq",
								false)) {
					Toast.makeText(
							activity.context,
							activity.getString(R.string.have_pushed_video)
									+ "到腾讯微博上了", Toast.LENGTH_SHORT)
							.show();
				} else {
					activity.showRecommendDialog();
				}
			}
		} else if (which == 2) {
			activity.shareType = "kaixin";
			if (!GatherViewPagerActivity.userManager.isHasThisShare(3)) {
				Toast.makeText(
						activity.context,
						"必须先绑定开心网帐号才能分享哦",
						Toast.LENGTH_SHORT).show();
				// This target binds in place: the inflated sharelogindialog view goes to
				// BindDialogClickListener for the positive button, and the negative button uses
				// CancelClickListener2.
				LayoutInflater inflater = LayoutInflater
						.from(activity.context);
				final View textEntryView = inflater.inflate(
						R.layout.sharelogindialog, null);
				new AlertDialog.Builder(activity.context)
						.setTitle("请输入开心网用户名密码")
						.setView(textEntryView)
						.setPositiveButton(
								R.string.str_ok,
								new BindDialogClickListener(this, textEntryView))
								.setNegativeButton(R.string.str_cancel, new CancelClickListener2(this))
								.create().show();
			} else {
				if (PreferenceSettings
						.getBooleanPref(
								activity.getApplication(),
								activity.getString(R.string.ksvodPreference),
								activity.assetInfo.getAssetId() + "kaixin",
								false)) {
					Toast.makeText(
							activity.context,
							activity.getString(R.string.have_pushed_video)
									+ "到开心网上了", Toast.LENGTH_SHORT)
							.show();
				} else {
					activity.showRecommendDialog();
				}
			}
		} else if (which == 3) {
			activity.shareType = "renren";
			if (!GatherViewPagerActivity.userManager.isHasThisShare(4)) {
				Toast.makeText(activity.context, "必须先绑定人人网帐号才能分享哦",
						Toast.LENGTH_SHORT).show();
				Intent webIntent = new Intent();
				webIntent.putExtra("shareType", 4);
				webIntent.setClass(activity.context, WeiboWebViewActivity.class);
				webIntent.putExtra("action", "UserBindShare");
				activity.startActivity(webIntent);
			} else {
				// This target has no earlier-push preference check, so a bound user always gets
				// the recommend dialog.
				activity.showRecommendDialog();
			}
		} else if (which == 4) {
			activity.shareType = "tenxun";
			if (!GatherViewPagerActivity.userManager.isHasThisShare(5)) {
				Toast.makeText(activity.context, "必须先绑定腾讯帐号才能分享哦",
						Toast.LENGTH_SHORT).show();
				// This target binds by starting a QQzoneLogin login on the activity rather than by
				// launching an intent.
				QQzoneLogin qqzone = new QQzoneLogin(
						activity);
				qqzone.login();
			} else {
				if (PreferenceSettings
						.getBooleanPref(
								activity.getApplication(),
								activity.getString(R.string.ksvodPreference),
								activity.assetInfo.getAssetId() + "tenxun",
								false)) {
					Toast.makeText(activity.context,
							activity.getString(R.string.have_pushed_video)
									+ "到QQ空间上了", Toast.LENGTH_SHORT).show();
				} else {
					activity.showRecommendDialog();
				}
			}
		} else if (which == 5) {
			// Three checks run in order, and each one returns right after its toast: client
			// installed, API supported, and a reported API level of at least 0x21020001.
			if (!activity.wxApi.isWXAppInstalled()) {
				Toast.makeText(activity.context, "你的手机还没有安装微信客户端",
						Toast.LENGTH_LONG).show();
				return;
			}

			if (!activity.wxApi.isWXAppSupportAPI()) {
				Toast.makeText(activity.context, "当前微信客户端版本过低，请使用4.0以上版本",
						Toast.LENGTH_LONG).show();
				return;
			}
			
			if (activity.wxApi.getWXAppSupportAPI() < 0x21020001){
				Toast.makeText(activity.context, "当前微信客户端版本过低，请使用4.2以上版本",
						Toast.LENGTH_LONG).show();
				return;
			}
			
			WXVideoObject video = new WXVideoObject();
			video.videoUrl = "http://m.videoapp.example/," + activity.assetInfo.getAssetType() 
					+ "," + activity.assetInfo.getAssetId()
					+ ".html?p=weixin";
			// 设置视频地址
			WXMediaMessage msg = new WXMediaMessage(video);
			msg.title = activity.assetInfo.getAssetName();
			// The rating text defaults to "-". A positive vote becomes a whole percent truncated
			// by intValue, e.g. 0.856 gives 85%. When extraMap holds goodvoter, the sum of
			// goodvoter and badvoter is added, so 30 and 5 give "85%/35人投票".
			String xxx = "-";
			if (activity.assetInfo.getVote() > 0) {
				xxx = (new Double(activity.assetInfo.getVote() * 100)
						.intValue()) + "%";
				if (activity.extraMap != null
						&& activity.extraMap.get("goodvoter") != null) {
					xxx += "/"
							+ (Integer.parseInt(activity.extraMap.get("goodvoter").toString()) + Integer
									.parseInt(activity.extraMap.get("badvoter").toString()))
							+ "人投票";
				}
			}
			msg.description = "好评率" + xxx + " " + activity.assetInfo.getSecondaryTitle()
					+ " " + activity.assetInfo.getIntro();

			// When no bitmap is cached yet, a load through imageLoader is attempted, with
			// BindThumbCallback passed as its callback.
			if (activity.assetBitmap == null) {
				// 缩略图未加载时通过图片加载器获取
				activity.assetBitmap = activity.imageLoader
						.loadBitmap(activity.assetInfo.getImageUrl(),
								new BindThumbCallback(this));
			}

			// A bitmap that is still null falls back to the oplusphoto drawable. That drawable is
			// stored in activity.assetBitmap, so later shares reuse it without another load.
			if (activity.assetBitmap == null) {
				activity.assetBitmap = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.oplusphoto);
				msg.thumbData = ImageCache.bitmapToBytes(activity.assetBitmap, true);
			} else {
				msg.thumbData = ImageCache.bitmapToBytes(activity.assetBitmap, false);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = GatherViewPagerActivity.appendTimestamp("video");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			// A failure in sendReq is only printed, and the user sees no toast.
			try {
				activity.wxApi.sendReq(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
