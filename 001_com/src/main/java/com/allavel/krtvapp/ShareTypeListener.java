/*
 * Handles a pick from the share-target menu. Indices 0 to 4 each set host.activity.sharePlatform
 * and check PrepaidActivity.user.isHasThisShare for share types 1 to 5. A bound account goes
 * straight to showRecommendDialog, and an unbound one gets a toast and that platform's binding
 * flow. Index 7 copies the current page URL to the clipboard; every other index does nothing.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.allavel.shareclass.qq.QQLogin;
import com.allavel.shareclass.qq.QQzoneLogin;
import com.allavel.user.WeiboWebViewActivity;

//选择分享方式后调用
final class ShareTypeListener implements MenuDialogs.ItemSelectListener {
	final HomeButtonClickListener host;

	ShareTypeListener(
			HomeButtonClickListener host) {
		this.host = host;
	}

	@Override
	public void onItemSelected(int index) {
		if (index == 0) {
			// 分享到新浪微博
			host.activity.sharePlatform = "sina";
			boolean f_bool = PrepaidActivity.user.isHasThisShare(1);
			if (!f_bool) {
				Toast.makeText(host.activity.activity, "必须先绑定新浪微博才能分享哦",
						Toast.LENGTH_SHORT).show();
				// Binding for type 1 runs in WeiboWebViewActivity with action "UserBindShare" and
				// this app's package name.
				Intent intent = new Intent();
				intent.putExtra("shareType", 1);
				intent.setClass(host.activity.activity, WeiboWebViewActivity.class);
				intent.putExtra("action", "UserBindShare");
				intent.putExtra("packagename", host.activity.getApplication()
						.getPackageName());
				host.activity.startActivity(intent);
			} else {
				host.activity.showRecommendDialog();
			}

		} else if (index == 1) {
			// 分享到腾讯微博
			host.activity.sharePlatform = "qq";
			boolean f_bool = PrepaidActivity.user.isHasThisShare(2);
			if (!f_bool) {
				Toast.makeText(host.activity.activity, "必须先绑定腾讯微博才能分享哦",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// Type 2 binds through QQLogin instead of the web view activity, and passes no
				// package name extra.
				intent.setClass(host.activity.activity, QQLogin.class);
				intent.putExtra("action", "UserBindShare");
				intent.putExtra("shareType", 2);
				host.activity.startActivity(intent);
			} else {
				host.activity.showRecommendDialog();
			}
		} else if (index == 2) {
			// 分享到开心网
			host.activity.sharePlatform = "kaixin";
			boolean f_bool = PrepaidActivity.user.isHasThisShare(3);
			if (!f_bool) {
				Toast.makeText(host.activity.activity, "必须先绑定开心网帐号才能分享哦",
						Toast.LENGTH_SHORT).show();
				// Type 3 has no separate screen: an inline dialog collects credentials and
				// ShareLoginConfirmListener binds them. On success, BindResultCallback3 opens
				// UserActivity rather than the share dialog.
				View dialog_view = LayoutInflater.from(host.activity.activity).inflate(
						R.layout.sharelogindialog, null);
				AlertDialog aDialog = new AlertDialog.Builder(host.activity.activity)
						.setTitle("请输入开心网用户名密码").setView(dialog_view)
						.setPositiveButton(R.string.str_ok,
								new ShareLoginConfirmListener(this, dialog_view))
						.setNegativeButton(R.string.str_cancel,
								new ShareLoginCancelListener(this)).create();

				aDialog.show();
			} else {
				host.activity.showRecommendDialog();
			}
		} else if (index == 3) {
			// 分享到人人网
			host.activity.sharePlatform = "renren";
			boolean f_bool = PrepaidActivity.user.isHasThisShare(4);
			if (!f_bool) {
				Toast.makeText(host.activity.activity, "必须先绑定人人网帐号才能分享哦",
						Toast.LENGTH_SHORT).show();
				// 用户分享类型为4，绑定人人网
				Intent intent = new Intent();
				// Type 4 reuses WeiboWebViewActivity like type 1 but omits the packagename extra.
				intent.putExtra("shareType", 4);
				intent.setClass(host.activity.activity, WeiboWebViewActivity.class);
				intent.putExtra("action", "UserBindShare");
				host.activity.startActivity(intent);
			} else {
				host.activity.showRecommendDialog();
			}
		} else if (index == 4) {
			// 分享到腾讯空间
			host.activity.sharePlatform = "tenxun";
			boolean f_bool = PrepaidActivity.user.isHasThisShare(5);
			if (!f_bool) {
				Toast.makeText(host.activity.activity, "必须先绑定腾讯帐号才能分享哦",
						Toast.LENGTH_SHORT).show();

				// Type 5 logs in through QQzoneLogin, which is given the host activity itself
				// rather than its activity field.
				QQzoneLogin mLogin = new QQzoneLogin(this.host.activity);
				mLogin.login();
			} else {
				host.activity.showRecommendDialog();
			}

		} else if (index == 7) {
			// 复制链接到剪切版
			if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
				// API 11 and later use android.content.ClipboardManager with ClipData; older
				// releases take the branch below with the text-only ClipboardManager.
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) host.activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("url",
						host.activity.webView.getUrl());
				clipboard.setPrimaryClip(clip);
			} else {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) host.activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(host.activity.webView.getUrl());
			}
			// The success toast shows whichever branch ran, even if getUrl() returned null.
			Toast.makeText(host.activity.activity, "成功复制链接地址", Toast.LENGTH_SHORT).show();
		}
	}

}
