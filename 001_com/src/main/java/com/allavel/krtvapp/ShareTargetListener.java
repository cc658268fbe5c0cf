package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.allavel.shareclass.qq.QQzoneLogin;
import com.allavel.user.WeiboWebViewActivity;

/**
 * Maps the index chosen in the share list to a target; the indices are not contiguous (0, 1, 2, 3,
 * 20, 30), so they must match whatever list produces them.
 */
final class ShareTargetListener implements ItemSelectListener {
	final ShareButtonListener owner;

	ShareTargetListener(final ShareButtonListener owner) {
		this.owner = owner;
	}

	/**
	 * Every branch except copy-link first records the chosen target in PLAY_IMMEDIATE, then either
	 * starts the share load when the account is bound or starts a binding flow.
	 */
	public final void onItemSelected(final int which) {
		if (which == 0) {
			owner.activity.PLAY_IMMEDIATE = "sina";
			if (PrepaidMyActivity.bindState.isBound(1)) {
				owner.activity.startBackgroundLoad();
			} else {
				Toast.makeText(owner.activity.helper, "必须先绑定新浪微博才能分享哦",
						Toast.LENGTH_SHORT).show();
				final Intent i1 = new Intent();
				i1.putExtra("shareType", 1);
				i1.setClass(owner.activity.helper, WeiboWebViewActivity.class);
				i1.putExtra("action", "UserBindShare");
				// Only the Sina branch passes the package name to the bind screen.
				i1.putExtra("packagename", owner.activity.getApplication()
						.getPackageName());
				owner.activity.startActivity(i1);
			}
		} else if (which == 1) {
			owner.activity.PLAY_IMMEDIATE = "qq";
			if (PrepaidMyActivity.bindState.isBound(2)) {
				owner.activity.startBackgroundLoad();
			} else {
				Toast.makeText(owner.activity.helper, "必须先绑定腾讯微博才能分享哦",
						Toast.LENGTH_SHORT).show();
				final Intent i1 = new Intent();
				i1.setClass(owner.activity.helper, WeiboWebViewActivity.class);
				i1.putExtra("action", "UserBindShare");
				i1.putExtra("shareType", 2);
				owner.activity.startActivity(i1);
			}
		} else if (which == 20) {
			owner.activity.PLAY_IMMEDIATE = "kaixin";
			if (PrepaidMyActivity.bindState.isBound(3)) {
				owner.activity.startBackgroundLoad();
			} else {
				Toast
						.makeText(owner.activity.helper, "必须先绑定开心网帐号才能分享哦",
								Toast.LENGTH_SHORT).show();
				final View v2 = LayoutInflater.from(owner.activity.helper)
						.inflate(com.allavel.R.layout.sharelogindialog, null);
				// This target binds in place with a username/password dialog instead of opening
				// the web bind screen.
				final AlertDialog ad2 = new AlertDialog.Builder(owner.activity.helper)
						.setTitle("请输入开心网用户名密码").setView(v2).setPositiveButton(
								com.allavel.R.string.str_ok, new ShareLoginConfirmListener2(this, v2))
						.setNegativeButton(com.allavel.R.string.str_cancel,
								new ShareLoginCancelListener2(this)).create();
				ad2.show();// 显示登录对话框
			}
		} else if (which == 30) {
			owner.activity.PLAY_IMMEDIATE = "renren";
			if (PrepaidMyActivity.bindState.isBound(4)) {
				owner.activity.startBackgroundLoad();
			} else {
				Toast
						.makeText(owner.activity.helper, "必须先绑定人人网帐号才能分享哦",
								Toast.LENGTH_SHORT).show();
				final Intent i1 = new Intent();
				i1.putExtra("shareType", 4);
				i1.setClass(owner.activity.helper, WeiboWebViewActivity.class);
				i1.putExtra("action", "UserBindShare");
				owner.activity.startActivity(i1);
			}

		} else if (which == 2) {
			owner.activity.PLAY_IMMEDIATE = "tenxun";
			if (PrepaidMyActivity.bindState.isBound(5)) {
				owner.activity.startBackgroundLoad();
			} else {
				Toast
						.makeText(owner.activity.helper, "必须先绑定腾讯帐号才能分享哦",
								Toast.LENGTH_SHORT).show();

				// This target binds through the QQ zone login rather than WeiboWebViewActivity.
				new QQzoneLogin(owner.activity).login();
			}

		} else if (which == 3) { // 复制链接地址
			// API 11 introduced android.content.ClipboardManager; older releases only have the
			// android.text version, so the cast must match the running SDK.
			if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
				final android.content.ClipboardManager clip = (android.content.ClipboardManager) owner.
						activity.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setPrimaryClip(ClipData.newPlainText("url", owner.activity.dialogMode.getUrl()));
			} else {
				final android.text.ClipboardManager clip = (android.text.ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(owner.activity.dialogMode.getUrl());
			}
			Toast.makeText(owner.activity.helper, "成功复制链接地址", Toast.LENGTH_SHORT).show();
		}

	}
}
