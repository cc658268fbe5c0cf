package com.allavel.user;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.allavel.common.asynchronous.AsyncCallback;
import com.allavel.common.asynchronous.AsyncExceptionHandle;
import com.allavel.common.asynchronous.AsyncProcess;
import com.allavel.common.asynchronous.Asynchronous;

import java.util.Map;

/**
 * Follows the official Sina Weibo account when Sina Weibo is bound; otherwise shows its
 * registration page.
 */
final class SinaFriendClickListener implements View.OnClickListener {
	private final UserForVideoActivity activity;

	SinaFriendClickListener(final UserForVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UserService us = UserService.getInstance();
		if (us.isHasThisShare(1, us.getUsername(), activity)) {
			follow(activity, 1);
		} else {
			activity.showDialog(3);
		}
	}

	/**
	 * Follows the official account on the bound outside account of the given type.
	 */
	static void follow(final UserForVideoActivity activity, final int shareType) {
		final ShareObject share = UserService.getInstance().getShareObject(shareType);
		Asynchronous asynchronous = new Asynchronous(activity);
		asynchronous.setLoadingMsg("请求中,请稍等...");
		asynchronous.asyncProcess(new AsyncProcess() {
			public int process(Context c, Map<String, Object> inputparameter) {
				UserService.getInstance().createFriendship(share.getShareusername(),
						share.getAccess_token(), shareType, activity);
				return 0;
			}
		});
		asynchronous.asyncCallback(new AsyncCallback() {
			public void callback(Context c, Map<String, Object> outputparameter, Message m) {
				Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT).show();
			}
		});
		asynchronous.asyncExceptionHandle(new AsyncExceptionHandle() {
			public void handle(Context c, Exception e, Message m) {
				Toast.makeText(c, "网络问题,关注失败", Toast.LENGTH_SHORT).show();
			}
		});
		asynchronous.start();
	}
}
