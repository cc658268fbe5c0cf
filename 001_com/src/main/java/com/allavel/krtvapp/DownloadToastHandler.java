/*
 * Handler that shows msg.obj, which must be a String, as a short Toast in the service's context.
 */
package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DownloadToastHandler extends Handler {
	
	final DownloadService service;
	
	DownloadToastHandler(DownloadService service) {
		this.service = service;
	}
	
	public void handleMessage(Message msg) {
		String txt = (String) msg.obj;
		Toast.makeText(service, txt,Toast.LENGTH_SHORT).show();
		super.handleMessage(msg);
	}

}
