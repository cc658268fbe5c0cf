/*
 * Button listener that does nothing. It serves as the cancel button of the add-device dialog,
 * which AlertDialog dismisses by itself.
 */
package com.allavel.CloudShare;

import android.content.DialogInterface;

final class NoopClickListener implements android.content.DialogInterface.OnClickListener {

	final CloudShareManagerActivity activity;

	NoopClickListener(CloudShareManagerActivity cloudShareManagerActivity) {
		activity = cloudShareManagerActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
