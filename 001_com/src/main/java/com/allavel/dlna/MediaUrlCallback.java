package com.allavel.dlna;

import android.util.Log;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.support.avtransport.callback.SetAVTransportURI;

/**
 * Sets the media URL on the renderer; once taken, the play command is sent.
 */
final class MediaUrlCallback extends SetAVTransportURI {
	final DlnaMediaPlayerControl control;
	final RemoteService avTransport;

	MediaUrlCallback(DlnaMediaPlayerControl control, RemoteService avTransport, String uri) {
		super(avTransport, uri);
		this.control = control;
		this.avTransport = avTransport;
	}

	@Override
	public void success(ActionInvocation invocation) {
		control.sendPlay(avTransport);
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		Log.w(control.TAG, "SetAVTransportURI failed: " + defaultMsg);
	}
}
