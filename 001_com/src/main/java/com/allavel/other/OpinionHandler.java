package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allavel.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * what 1: the feedback server's answer, JSON {resultcode, resultmsg}; its message is shown and
 * resultcode 1 (accepted) closes the form. No answer shows the network message.
 */
final class OpinionHandler extends Handler {
	final KSUserOpinionFeedActivity activity;

	OpinionHandler(KSUserOpinionFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		JSONObject answer = null;
		if (msg.obj != null) {
			try {
				answer = new JSONObject((String) msg.obj);
			} catch (JSONException e) {
			}
		}
		if (answer == null) {
			Toast.makeText(activity, R.string.network_problem, Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity, answer.optString("resultmsg"), Toast.LENGTH_SHORT).show();
		if (answer.optInt("resultcode") == 1) {
			activity.finish();
		}
	}
}
