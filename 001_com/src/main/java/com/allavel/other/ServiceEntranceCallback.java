/*
 * Success callback that fills the service-entrance list preference from the "servicelist" result.
 * When the preference has no current entry, the first service is selected and shown as the
 * summary; otherwise the current entry becomes the summary. It then registers the activity as a
 * shared-preference change listener and re-enables the preference that ServiceEntranceLoadTask
 * disabled. A null list leaves the preference untouched.
 */
package com.allavel.other;

import android.content.Context;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import com.allavel.R;
import com.allavel.common.ServiceConfig;
import com.allavel.common.task.SuccessCallback;

import java.util.List;
import java.util.Map;

final class ServiceEntranceCallback extends SuccessCallback {
	final PreferenceSettingActivity activity;

	ServiceEntranceCallback(PreferenceSettingActivity paramPreferenceSettingActivity) {
		this.activity = paramPreferenceSettingActivity;
	}

	@Override
	public final void onSuccess(Context paramContext,
			Map<String, Object> paramMap) {
		List<ServiceConfig.ServiceEntry> localList = (List<ServiceConfig.ServiceEntry>) paramMap.get("servicelist");
		try {
			if (localList != null) {
				ListPreference localListPreference = (ListPreference) this.activity
						.findPreference(this.activity.getString(R.string.setting_service_entrance_key));
				// The two arrays share one index, so entry 2's name is what is shown and entry 2's
				// entrance is what gets saved.
				CharSequence[] arrayOfCharSequence1 = new CharSequence[localList.size()];
				CharSequence[] arrayOfCharSequence2 = new CharSequence[localList.size()];
				int i = 0;
				while (i < localList.size()) {
					arrayOfCharSequence1[i] = ((ServiceConfig.ServiceEntry) localList
							.get(i)).getName();
					arrayOfCharSequence2[i] = ((ServiceConfig.ServiceEntry) localList.get(i)).getEntrance();
					i += 1;
				}
				localListPreference.setEntries(arrayOfCharSequence1);
				localListPreference.setEntryValues(arrayOfCharSequence2);
				// getEntry is null when the saved value matches none of the new entrance values,
				// so a saved value missing from a refreshed list falls back to the first service.
				if ((localListPreference.getEntry() == null)
						|| ("".equals(localListPreference.getEntry()))) {
					// With an empty list this read of index 0 throws. The empty catch swallows it,
					// and the preference stays disabled.
					localListPreference.setSummary(arrayOfCharSequence1[0]);
					localListPreference.setValue((String) arrayOfCharSequence2[0]);
				} else {
					localListPreference.setSummary(localListPreference.getEntry());
				}
				PreferenceManager.getDefaultSharedPreferences(this.activity).registerOnSharedPreferenceChangeListener(this.activity);
				localListPreference.setEnabled(true);
			}
		} catch (Exception localException) {
		}
	}
}
