/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): one stand-in renderer. */
package org.teleal.cling.model.meta;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.model.types.UDAServiceType;
import org.teleal.cling.support.model.TransportState;

/**
 * A device's service. As the stand-in renderer's AVTransport it keeps the media URI and transport
 * state the actions set, and every action it got ("SetAVTransportURI <uri>", "Play", "Stop") in order.
 */
public class RemoteService {
	private final UDAServiceType serviceType;
	private String currentUri;
	private TransportState transportState = TransportState.NO_MEDIA_PRESENT;
	private final List<String> receivedActions = new ArrayList<String>();

	public RemoteService(UDAServiceType serviceType) {
		this.serviceType = serviceType;
	}

	public UDAServiceType getServiceType() {
		return serviceType;
	}

	public synchronized String getCurrentUri() {
		return currentUri;
	}

	public synchronized TransportState getTransportState() {
		return transportState;
	}

	public synchronized List<String> getReceivedActions() {
		return new ArrayList<String>(receivedActions);
	}

	/** The renderer gets an action: a new URI stops what plays, Play and Stop change the state. */
	public synchronized void receive(String action, String uri) {
		receivedActions.add(uri == null ? action : action + " " + uri);
		if ("SetAVTransportURI".equals(action)) {
			currentUri = uri;
			transportState = TransportState.STOPPED;
		} else if ("Play".equals(action) && currentUri != null) {
			transportState = TransportState.PLAYING;
		} else if ("Stop".equals(action) && currentUri != null) {
			transportState = TransportState.STOPPED;
		}
	}

	/** The media played to its end. */
	public synchronized void endOfMedia() {
		if (transportState == TransportState.PLAYING) {
			transportState = TransportState.STOPPED;
		}
	}
}
