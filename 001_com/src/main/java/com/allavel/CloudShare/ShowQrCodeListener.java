package com.allavel.CloudShare;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

/**
 * QR code button of the "add device" dialog: reads the device's QR code with a barcode scanner
 * app; the activity binds the code it returns.
 */
final class ShowQrCodeListener implements DialogInterface.OnClickListener {
	static final int SCAN_REQUEST = 1;

	final CloudShareManagerActivity activity;

	ShowQrCodeListener(CloudShareManagerActivity cloudShareManagerActivity) {
		activity = cloudShareManagerActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			activity.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"),
					SCAN_REQUEST);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "请先安装二维码扫描软件", Toast.LENGTH_LONG).show();
		}
	}
}
