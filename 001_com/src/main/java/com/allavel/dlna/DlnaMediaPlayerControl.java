package com.allavel.dlna;

import android.util.Log;

import java.net.URI;
import java.util.Collection;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.support.model.TransportState;

/**
 * Drives the renderer's AVTransport service through the UPnP control point: set the media URL,
 * play, stop, and tell when the media has played to its end.
 */
public class DlnaMediaPlayerControl {
	String TAG = "DlnaMediaPlayerControl";
	final KsUpnpService service;
	private AndroidUpnpService upnpService;
	private RemoteService aVTransportService;
	private URI mediaUrl;
	/** Set once the renderer has started the current media, cleared by stop. */
	boolean playing = false;
	TransportState transportState = null;

	public DlnaMediaPlayerControl(KsUpnpService service) {
		this.service = service;
	}

	public void setUpnpService(AndroidUpnpService upnpService) {
		this.upnpService = upnpService;
	}

	public void setaVTransportservice(RemoteService aVTransportService) {
		this.aVTransportService = aVTransportService;
	}

	public void setMediaUrl(URI mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	/** The renderers found so far (none without the UPnP service). */
	public Collection<RemoteDevice> getRenderers() {
		if (upnpService == null) {
			return null;
		}
		upnpService.getControlPoint().search();
		return upnpService.getRegistry().getRemoteDevices();
	}

	/** Hands the media URL to the renderer; the play command follows once it is taken. */
	public void play() {
		if (upnpService != null && aVTransportService != null && mediaUrl != null) {
			playing = false;
			transportState = null;
			upnpService.getControlPoint().execute(new MediaUrlCallback(this, aVTransportService, mediaUrl.toString()));
		} else {
			Log.w(TAG, "no renderer or media to play");
		}
	}

	final void sendPlay(RemoteService avTransport) {
		upnpService.getControlPoint().execute(new PlayCallback(this, avTransport));
	}

	public void stop() {
		playing = false;
		if (upnpService != null && aVTransportService != null) {
			upnpService.getControlPoint().execute(new StopCallback(this, aVTransportService));
		}
	}

	/**
	 * Asks the renderer for its state; true once media it started has stopped by itself.
	 */
	public boolean isFinishing() {
		if (upnpService == null || aVTransportService == null) {
			return false;
		}
		upnpService.getControlPoint().execute(new TransportStateCallback(this, aVTransportService));
		return playing && transportState == TransportState.STOPPED;
	}
}
