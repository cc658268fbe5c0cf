/*
 * Bind or unbind handler for the share services on UserActivity. The view's tag picks a share
 * type, and the matching ShareObject, or a new one built from the type's display name, is stored
 * in currentShareBinding. If the user already has that share, a confirm dialog offers to unbind it
 * through UnbindShareConfirmListener, which receives the eight label views to reset. Otherwise the
 * type chooses a login path: SDK auth for 1, QQLogin for 2, KaixinLogin for 3,
 * WeiboWebViewActivity for 4 and QQzoneLogin for 5.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.shareclass.kaixin.KaixinLogin;
import com.allavel.shareclass.qq.QQLogin;
import com.allavel.shareclass.qq.QQzoneLogin;

final class ShareBindClickListener implements View.OnClickListener {

	ShareBindClickListener(UserActivity useractivity) {
		activity = useractivity;
	}

	public final void onClick(View view) {
		// The labels are looked up here so the unbind result callback can rewrite them later
		// through UnbindShareConfirmListener.
		TextView textview = (TextView) activity.findViewById(R.id.tvSina_Binding);
		TextView textview1 = (TextView) activity.findViewById(R.id.tvSina_attention);
		TextView textview2 = (TextView) activity.findViewById(R.id.tvQQ_Binding);
		TextView textview3 = (TextView) activity.findViewById(R.id.tvQQ_attention);
		TextView textview4 = (TextView) activity.findViewById(R.id.tvkaixin_Binding);
		TextView textview5 = (TextView) activity.findViewById(R.id.tvkaixin_attention);
		TextView textview6 = (TextView) activity.findViewById(R.id.tvrenren_Binding);
		TextView textview7 = (TextView) activity.findViewById(R.id.tvqqzone_Binding);
		UserService usermanager = UserService.getInstance();
		int i = Integer.parseInt(view.getTag().toString());
		activity.currentShareBinding = usermanager.getShareObject(i);
		// The fallback object keeps a share name available for the unbind dialog text and the
		// Kaixin bind step when nothing is bound yet.
		if (activity.currentShareBinding == null) {
			String s = UserService.getInstance().getShareName(i);
			activity.currentShareBinding = new ShareObject(s, i);
		}
		if (UserService.getInstance().isHasThisShare(i, usermanager.getUsername(), activity.activity)) {
			(new android.app.AlertDialog.Builder(activity)).setMessage((new StringBuilder()).append("取消绑定").append(activity.currentShareBinding.getSharename()).append("？").toString()).setPositiveButton(R.string.install_ok, new UnbindShareConfirmListener(this, i, textview, textview1, textview2, textview3, textview4, textview5, textview6, textview7)).setNegativeButton(R.string.get_videoinfo_goback, new CancelBindListener(this)).create().show();
		} else if (i == 1) {
			// Type 1 stores a new SDK object in weiboApi, built from the activity and its weibo
			// field, then calls it with a new WeiboAuthListener inner instance.
			activity.weiboApi = new com.weibo.sdk.android.b.a_2(activity, activity.weibo);
			
			activity.weiboApi.a(this.activity.new WeiboAuthListener());
		} else if (i == 2) {
			Intent intent = new Intent();
			intent.setClass(activity.activity, QQLogin.class);
			intent.putExtra("isBind", true);
			activity.startActivity(intent);
			// Types 2 and 4 also finish the current screen after starting their login activity;
			// types 1, 3 and 5 keep it open.
			activity.activity.finish();
		} else if (i == 4) {
			Intent intent1 = new Intent();
			intent1.setClass(activity.activity, WeiboWebViewActivity.class);
			intent1.putExtra("action", "UserBindShare");
			intent1.putExtra("shareType", 4);
			activity.startActivity(intent1);
			activity.activity.finish();
		} else if (i == 3) {
			KaixinLogin sharelogin = new KaixinLogin(activity);
			sharelogin.toBind(activity.currentShareBinding);
		} else if (i == 5) {
			QQzoneLogin qqzonelogin = new QQzoneLogin(activity.activity);
			qqzonelogin.login();
		}
	}

	final UserActivity activity;
}
