package com.allavel.dlna;

import android.util.Log;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.support.avtransport.callback.GetTransportInfo;
import org.teleal.cling.support.model.TransportInfo;

/**
 * Keeps the renderer's transport state on the control.
 */
final class TransportStateCallback extends GetTransportInfo {
	final DlnaMediaPlayerControl control;

	TransportStateCallback(DlnaMediaPlayerControl control, RemoteService avTransport) {
		super(avTransport);
		this.control = control;
	}

	@Override
	public void received(ActionInvocation invocation, TransportInfo transportInfo) {
		control.transportState = transportInfo.getCurrentTransportState();
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		Log.w(control.TAG, "GetTransportInfo failed: " + defaultMsg);
	}
}
