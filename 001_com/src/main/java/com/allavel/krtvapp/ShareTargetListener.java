/*
 * Acts on the choice made in the share menu. For each platform item it records the platform tag on
 * the activity. If that share type is already bound, it opens the recommend dialog; otherwise it
 * shows a must-bind toast and starts a bind flow through a web view, a login screen or an in-app
 * credentials dialog. Item 3 instead copies the current web page URL to the clipboard.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.allavel.shareclass.qq.QQLogin;
import com.allavel.shareclass.qq.QQzoneLogin;
import com.allavel.user.WeiboWebViewActivity;

final class ShareTargetListener implements MenuDialogs.ItemSelectListener {
	final ShareButtonListener owner;

	ShareTargetListener(final ShareButtonListener owner) {
		this.owner = owner;
	}

	public final void onItemSelected(final int which) {
		// Menu positions map to share types as 0 to 1, 1 to 2, 2 to 5, 20 to 3 and 30 to 4. Any
		// other position does nothing.
		if (which == 0) {
			owner.activity.sharePlatform = "sina";
			if (PrepaidMyActivity.user.isHasThisShare(1)) {
				owner.activity.showRecommendDialog();
			} else {
				Toast.makeText(owner.activity.activity, "必须先绑定新浪微博才能分享哦",
						Toast.LENGTH_SHORT).show();
				final Intent i1 = new Intent();
				i1.putExtra("shareType", 1);
				i1.setClass(owner.activity.activity, WeiboWebViewActivity.class);
				i1.putExtra("action", "UserBindShare");
				// Only this bind intent also carries the package name.
				i1.putExtra("packagename", owner.activity.getApplication()
						.getPackageName());
				owner.activity.startActivity(i1);
			}
		} else if (which == 1) {
			owner.activity.sharePlatform = "qq";
			if (PrepaidMyActivity.user.isHasThisShare(2)) {
				owner.activity.showRecommendDialog();
			} else {
				Toast.makeText(owner.activity.activity, "必须先绑定腾讯微博才能分享哦",
						Toast.LENGTH_SHORT).show();
				final Intent i1 = new Intent();
				i1.setClass(owner.activity.activity, QQLogin.class);
				i1.putExtra("action", "UserBindShare");
				i1.putExtra("shareType", 2);
				owner.activity.startActivity(i1);
			}
		} else if (which == 20) {
			owner.activity.sharePlatform = "kaixin";
			if (PrepaidMyActivity.user.isHasThisShare(3)) {
				owner.activity.showRecommendDialog();
			} else {
				Toast
						.makeText(owner.activity.activity, "必须先绑定开心网帐号才能分享哦",
								Toast.LENGTH_SHORT).show();
				// Type 3 is bound in-app: the inflated layout holds the name and password fields
				// that ShareLoginConfirmListener2 reads back through v2.
				final View v2 = LayoutInflater.from(owner.activity.activity)
						.inflate(com.allavel.R.layout.sharelogindialog, null);
				final AlertDialog ad2 = new AlertDialog.Builder(owner.activity.activity)
						.setTitle("请输入开心网用户名密码").setView(v2).setPositiveButton(
								com.allavel.R.string.str_ok, new ShareLoginConfirmListener2(this, v2))
						.setNegativeButton(com.allavel.R.string.str_cancel,
								new ShareLoginCancelListener2(this)).create();
				ad2.show();// 显示登录对话框
			}
		} else if (which == 30) {
			owner.activity.sharePlatform = "renren";
			if (PrepaidMyActivity.user.isHasThisShare(4)) {
				owner.activity.showRecommendDialog();
			} else {
				Toast
						.makeText(owner.activity.activity, "必须先绑定人人网帐号才能分享哦",
								Toast.LENGTH_SHORT).show();
				final Intent i1 = new Intent();
				i1.putExtra("shareType", 4);
				i1.setClass(owner.activity.activity, WeiboWebViewActivity.class);
				i1.putExtra("action", "UserBindShare");
				owner.activity.startActivity(i1);
			}

		} else if (which == 2) {
			owner.activity.sharePlatform = "tenxun";
			if (PrepaidMyActivity.user.isHasThisShare(5)) {
				owner.activity.showRecommendDialog();
			} else {
				Toast
						.makeText(owner.activity.activity, "必须先绑定腾讯帐号才能分享哦",
								Toast.LENGTH_SHORT).show();

				// Type 5 binds through a login call made here rather than an intent.
				new QQzoneLogin(owner.activity).login();
			}

		} else if (which == 3) { // 复制链接地址
			// The content ClipboardManager exists only from API 11; older systems have only the
			// text variant, so this branch picks the class that exists.
			if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
				final android.content.ClipboardManager clip = (android.content.ClipboardManager) owner.
						activity.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setPrimaryClip(ClipData.newPlainText("url", owner.activity.webView.getUrl()));
			} else {
				final android.text.ClipboardManager clip = (android.text.ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(owner.activity.webView.getUrl());
			}
			Toast.makeText(owner.activity.activity, "成功复制链接地址", Toast.LENGTH_SHORT).show();
		}

	}
}
