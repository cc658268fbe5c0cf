package com.allavel.user.message;

import android.content.Context;
import android.widget.ListAdapter;

import com.allavel.common.task.ApiTask;

import java.util.Map;

/**
 * Sends a reply in the conversation's type; a broadcast conversation names its newest broadcast,
 * which comes first in the list. The server's answer goes under "result".
 */
final class SendMessageTask extends ApiTask {
	final UserMessageDetailActivity activity;
	final String sender;
	final String receiver;
	final String content;

	SendMessageTask(UserMessageDetailActivity activity, String sender, String receiver, String content) {
		this.activity = activity;
		this.sender = sender;
		this.receiver = receiver;
		this.content = content;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		String broadcastId = "0";
		ListAdapter adapter = activity.getListAdapter();
		if (adapter.getCount() > 0 && ((UserMessage) adapter.getItem(0)).getType() == 1) {
			broadcastId = "" + ((UserMessage) adapter.getItem(0)).getId();
		}
		putResult("result", UserMessageManager.getInstance().replyMessage(sender, receiver,
				activity.messageType, content, broadcastId, context));
		return 0;
	}
}
