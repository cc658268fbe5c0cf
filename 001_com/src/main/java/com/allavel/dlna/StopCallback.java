package com.allavel.dlna;

import android.util.Log;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.support.avtransport.callback.Stop;

/**
 * Stop command; only a failure is logged.
 */
final class StopCallback extends Stop {
	final DlnaMediaPlayerControl control;

	StopCallback(DlnaMediaPlayerControl control, RemoteService avTransport) {
		super(avTransport);
		this.control = control;
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		Log.w(control.TAG, "Stop failed: " + defaultMsg);
	}
}
