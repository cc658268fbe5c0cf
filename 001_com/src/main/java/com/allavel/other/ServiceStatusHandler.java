package com.allavel.other;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.ksfamily.AppInfo;

/**
 * Help screen messages: what 0 shows the app's name; what 1 to 9 fill the check dialog's row for
 * serverUrls[what - 1] with the host and its address (obj) and the state text of arg1.
 */
final class ServiceStatusHandler extends Handler {
	final KSHelpActivity activity;

	ServiceStatusHandler(KSHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			TextView name = (TextView) activity.findViewById(R.id.ksapp_name);
			if (name != null) {
				name.setText(((AppInfo) msg.obj).getAppName());
			}
			return;
		}
		if (activity.dialogView == null || msg.what > activity.serverUrls.length) {
			return;
		}
		TextView[] texts = { activity.serviceConfigText, activity.urlText, activity.singleAssetPrefixText, activity.serviceText,
				activity.service1Text, activity.service2Text, activity.service3Text, activity.service4Text, activity.service5Text };
		TextView[] states = { activity.serviceConfigState, activity.urlState, activity.singleAssetPrefixState, activity.serviceState,
				activity.service1State, activity.service2State, activity.service3State, activity.service4State, activity.service5State };
		ProgressBar[] bars = { activity.serviceConfigBar, activity.urlBar, activity.singleAssetPrefixBar, activity.serviceBar,
				activity.service1Bar, activity.service2Bar, activity.service3Bar, activity.service4Bar, activity.service5Bar };
		int row = msg.what - 1;
		texts[row].setText(Uri.parse(activity.serverUrls[row]).getHost() + " (" + msg.obj + ")");
		states[row].setText(KSHelpActivity.getStateText(activity, msg.arg1));
		bars[row].setVisibility(View.GONE);
	}
}
