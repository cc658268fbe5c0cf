package com.allavel.other;

import android.content.Context;

import com.allavel.common.StringUtils2;
import com.allavel.common.task.ApiTask;

import java.util.Map;

/**
 * Posts the answer to a check-in; "result" is what CheckInMethods.postAdComment returns.
 */
final class CommentPostTask extends ApiTask {
	final ExchangeListAdapterHolder owner;
	final String comment;

	CommentPostTask(ExchangeListAdapterHolder owner, String comment) {
		this.owner = owner;
		this.comment = comment;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		// postAdComment puts the text into the url as it is
		putResult("result", CheckInMethods.postAdComment(owner.clickListener.activity.getApplication(),
				"com.allavel.checkin.comment", owner.url, owner.item, StringUtils2.encode(comment, "UTF-8")));
		return 0;
	}
}
