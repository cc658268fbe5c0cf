/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): one stand-in renderer. */
package org.teleal.cling.model.meta;

import org.teleal.cling.model.types.UDAServiceType;

/** A device on the network with one service. */
public class RemoteDevice {
	private final String displayString;
	private final RemoteService service;

	public RemoteDevice(String displayString, RemoteService service) {
		this.displayString = displayString;
		this.service = service;
	}

	public String getDisplayString() {
		return displayString;
	}

	public RemoteService findService(UDAServiceType type) {
		return service.getServiceType().equals(type) ? service : null;
	}
}
