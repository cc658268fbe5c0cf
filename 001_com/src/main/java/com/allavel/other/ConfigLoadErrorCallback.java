package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

/**
 * Error callback used when loading the system configuration fails.
 */
final class ConfigLoadErrorCallback extends ErrorCallback {
	final PreferenceSettingActivity activity;
	final Context context;

	ConfigLoadErrorCallback(PreferenceSettingActivity paramPreferenceSettingActivity, Context paramContext) {
		this.activity = paramPreferenceSettingActivity;
		this.context = paramContext;
	}

	@Override
	public final void onError(Context paramContext, Exception paramException) {
		// Uses the context given to the constructor, not the one passed to onError.
		Toast.makeText(context, "载入系统配置信息异常,请检查网络或磁盘状态!", Toast.LENGTH_SHORT).show();
	}
}
