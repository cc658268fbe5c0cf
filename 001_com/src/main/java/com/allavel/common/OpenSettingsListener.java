/*
 * Settings-button handler for the low-bitrate notice that opens PreferenceSettingActivity through
 * an explicit Intent.
 */
package com.allavel.common;

import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.other.PreferenceSettingActivity;

final class OpenSettingsListener implements DialogInterface.OnClickListener {
	final UpdateMessageHandler handler;
	
	OpenSettingsListener(final UpdateMessageHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final Intent intent = new Intent();
		// UpdateUtil.context must be non-null here, because setClass takes the package name from
		// it.
		intent.setClass(UpdateUtil.context, PreferenceSettingActivity.class);
		UpdateUtil.context.startActivity(intent);
	}
}
