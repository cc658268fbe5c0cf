package com.allavel.other;

import android.content.Context;
import android.widget.EditText;

import com.allavel.R;
import com.allavel.common.ConvertUtil;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

/**
 * Tells the outcome of a check-in; once the comment is posted the input is emptied and the list
 * shows it.
 */
final class CheckInResultCallback extends SuccessCallback {
	final CheckInActivity activity;

	CheckInResultCallback(CheckInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		int code = ConvertUtil.NVL(result.get("msgType"), 1);
		CheckInMethods.getInstance().showResultToast(code, activity.hostActivity);
		// 7, 8 and 13: posted, only not passed on to a microblog
		if (code == 0 || code == 7 || code == 8 || code == 13) {
			((EditText) activity.findViewById(R.id.checkin_content)).setText("");
			activity.loadList();
		}
	}
}
