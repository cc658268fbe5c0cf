/*
 * Handles the cancel button of the missing machine code dialog; it does nothing, so the switch
 * preference stays off.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class MachineCodeCancelListener implements DialogInterface.OnClickListener {
	final CloudShareSwitchListener owner;

	MachineCodeCancelListener(CloudShareSwitchListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
