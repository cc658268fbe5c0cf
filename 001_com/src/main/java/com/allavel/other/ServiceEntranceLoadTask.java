package com.allavel.other;

import android.content.Context;
import android.preference.ListPreference;

import com.allavel.R;
import com.allavel.common.ServiceConfig;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.task.ApiTask;

import java.util.List;
import java.util.Map;

/**
 * Background task that reads the service entry list and the system config loader, and passes both
 * on under the keys "servicelist" and "systemConfigs".
 */
final class ServiceEntranceLoadTask extends ApiTask {
	final PreferenceSettingActivity activity;

	ServiceEntranceLoadTask(PreferenceSettingActivity paramPreferenceSettingActivity) {
		this.activity = paramPreferenceSettingActivity;
	}

	@Override
	public final int execute(Context paramContext, Map<String, Object> paramMap)
			throws Exception {
		final ListPreference localListPreference = (ListPreference) activity
				.findPreference(this.activity.getString(R.string.setting_service_entrance_key));
		// The preference stays disabled until ServiceEntranceCallback has filled it in and turns
		// it back on. It is changed on the UI thread, which redraws the settings list.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				localListPreference.setEnabled(false);
			}
		});
		List<ServiceConfig.ServiceEntry> localList = ServiceConfig.getInstance(
				this.activity.getApplication()).getConfigs();
		SystemConfigLoader localSystemConfigLoader = SystemConfigLoader.getInstance(this.activity.getApplication());
		putResult("servicelist", localList);
		putResult("systemConfigs", localSystemConfigLoader);
		return 0;
	}
}
