/*
 * Handles the reply to a delete request. Ids listed under "successList" are removed from the local
 * message store and the activity reloads its messages; an empty list shows a failure toast
 * instead. In both cases the activity's selected message is cleared.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.List;
import java.util.Map;

final class DeleteSuccessHandler extends SuccessCallback{
	final UserMessageDetailActivity activity;
	
	DeleteSuccessHandler(UserMessageDetailActivity a0){
		activity=a0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Context context, Map<String, Object> data) {
		List<String> successIdList = (List<String>)data.get("successList");
		if (successIdList.size() > 0) {
			String messageIds = "";
			for (String messageId : successIdList) {
				messageIds += messageId + ",";
			}
			// The ids are joined with commas and end in "0", so ["5", "7"] becomes "5,7,0" for
			// deleteById to split.
			UserMessageManager.getInstance().deleteMessageById(context,messageIds+"0");
			activity.loadMessages(true);
		} else {
			Toast.makeText(activity.self, "消息删除失败", Toast.LENGTH_SHORT).show();
		}
		activity.selectedMessage = null;
	}
	
}
