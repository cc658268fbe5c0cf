package com.allavel.user.friends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allavel.user.message.UserMessageDetailActivity;

/**
 * The detail button by status: "1" follows the user, "2" opens a conversation with them, any
 * other status writes an SMS to the contact's first number.
 */
final class DownloadDoneAction implements View.OnClickListener {
	final AddFriendDetailActivity activity;
	final ImportFriendInfo friend;

	DownloadDoneAction(AddFriendDetailActivity activity, ImportFriendInfo friend) {
		this.activity = activity;
		this.friend = friend;
	}

	@Override
	public final void onClick(View v) {
		if (friend.getStatus().equals("1")) {
			activity.followFriend(friend);
		} else if (friend.getStatus().equals("2")) {
			Intent intent = new Intent();
			intent.setClass(activity, UserMessageDetailActivity.class);
			intent.putExtra("type", "0");
			intent.putExtra("fromUser", friend.getLoginName());
			activity.startActivity(intent);
		} else {
			activity.startActivity(new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + friend.getPhoneNumber().split(",")[0])));
		}
	}
}
