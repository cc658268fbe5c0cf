/*
 * Keeps activity.assetList in step with the share checkboxes: checking one adds its share type id
 * as a string, and unchecking removes it. The checkbox tag must hold an integer share type.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.allavel.user.ShareObject;
import com.allavel.user.UserService;

import java.util.ArrayList;

// 微博按钮的点击事件监听器类，这个微博按钮是分享类型的，可能是sina，qq等等
final class WeiboCheckListener implements View.OnClickListener {
	final AssetActivity activity;

	WeiboCheckListener(AssetActivity assetActivity) {
		this.activity = assetActivity;
	}

	public final void onClick(View view) {
		CheckBox checkbox = (CheckBox) view;
		boolean flag = checkbox.isChecked();
		int id = Integer.parseInt(checkbox.getTag().toString());
		if (flag) {// 点击微博，微博会变成选中。选中的将会被装入assetList
			UserService um = UserService.getInstance();
			// A check is refused and undone with a toast when no user phone is set, when the user
			// has no share bindings, or when none of them has this share type.
			if (um != null && um.getUserphone() != null) {// 存在手机号，也即登录了
				ArrayList<ShareObject> alShareBinding = um.getShareList();
				if (alShareBinding != null && alShareBinding.size() != 0) {
					boolean flag2 = false;
					for (int i = 0; i < alShareBinding.size(); i++) {
						if ((alShareBinding.get(i)).getSharetype() == id) {
							// One add happens per binding of this type, so two bindings of the
							// same type add the id twice.
							activity.assetList.add(String.valueOf(id));
							flag2 = true;
						}
					}
					if (flag2 == false) {
						Toast.makeText(activity.activityRef, "你没有绑定该微博", Toast.LENGTH_SHORT).show();
						checkbox.setChecked(false);
					}
				} else {
					Toast.makeText(activity.activityRef, "你没有绑定任何微博",
							Toast.LENGTH_SHORT).show();
					checkbox.setChecked(false);
				}
			} else {
				Toast.makeText(activity.activityRef, "请先登录", Toast.LENGTH_SHORT).show();
				checkbox.setChecked(false);
			}
		} else {
			// Unchecking removes by the id string.
			activity.assetList.remove(String.valueOf(id));
		}
	}
}
