package com.allavel.dlna;

import android.util.Log;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.support.avtransport.callback.Play;

/**
 * Play command; once the renderer has taken it, the media counts as started.
 */
final class PlayCallback extends Play {
	final DlnaMediaPlayerControl control;

	PlayCallback(DlnaMediaPlayerControl control, RemoteService avTransport) {
		super(avTransport);
		this.control = control;
	}

	@Override
	public void success(ActionInvocation invocation) {
		control.playing = true;
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		Log.w(control.TAG, "Play failed: " + defaultMsg);
	}
}
