/*
 * Toggles the remote-control switch preference when the cloud share switch view is clicked and
 * repaints the view to match, red for on and black for off. Turning it off always writes the
 * preference. Turning it on needs a non-blank stored machine code. Without one, a dialog offers to
 * open settings through OpenSettingsListener or to do nothing through MachineCodeCancelListener,
 * and the preference stays off.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.allavel.common.PreferenceSettings;

final class CloudShareSwitchListener implements View.OnClickListener {
	final EpisodeAssetActivity activity;

	CloudShareSwitchListener(EpisodeAssetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean switchOn = false;
		TextView cloudShareSwitch = (TextView) this.activity.findViewById(R.id.cloudShareSwitch);
		// If the layout has no switch view, the click has no effect.
		if (cloudShareSwitch != null) {
			switchOn = PreferenceSettings.getBooleanPref(this.activity.getApplication(),
					this.activity.getString(R.string.remote_control_panel_setting_prefername),
					this.activity.getString(R.string.remote_control_panel_setting_key_switch), false);
			if (switchOn) {
				// switchOn is true here, so !switchOn writes off.
				PreferenceSettings.putBooleanPref(this.activity.getApplication(),
						this.activity.getString(R.string.remote_control_panel_setting_prefername),
						this.activity.getString(R.string.remote_control_panel_setting_key_switch), !switchOn);

				cloudShareSwitch.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_black));
			} else {
				String machineCode = PreferenceSettings.getCloudShareMachineCode(this.activity.getApplication());
				// A code made only of spaces counts as unset, so the preference and the colour are
				// left unchanged.
				if (machineCode.trim().length() == 0) {
					new AlertDialog.Builder(this.activity.thisActivity)
							.setIcon(R.drawable.ksicon)
							.setTitle(R.string.remote_control_panel_title)
							.setMessage(R.string.remote_machinecode_setting_message)
							.setPositiveButton(R.string.remote_machinecode_setting_ok, 
									new OpenSettingsListener(this))
							.setNegativeButton(R.string.remote_machinecode_setting_cancel, 
									new MachineCodeCancelListener(this))
							.create()
							.show();

				} else {
					// switchOn is false here, so !switchOn writes on.
					PreferenceSettings.putBooleanPref(this.activity.getApplication(),
							this.activity.getString(R.string.remote_control_panel_setting_prefername),
							this.activity.getString(R.string.remote_control_panel_setting_key_switch), !switchOn);

					cloudShareSwitch.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_red));
				}
			}
		}

	}
}
