package com.allavel.videoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

/**
 * Shows the battery level, in percent, in the player's header.
 */
final class BatteryReceiver extends BroadcastReceiver {
	private final HardVideoPlayerActivity hardPlayer;
	private final SoftVideoPlayerActivity softPlayer;

	BatteryReceiver(HardVideoPlayerActivity hardPlayer) {
		this.hardPlayer = hardPlayer;
		this.softPlayer = null;
	}

	BatteryReceiver(SoftVideoPlayerActivity softPlayer) {
		this.hardPlayer = null;
		this.softPlayer = softPlayer;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		TextView batteryText = hardPlayer != null ? hardPlayer.batteryText : softPlayer.batteryText;
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		if (batteryText != null && scale > 0) {
			batteryText.setText(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale + "%");
		}
	}
}
