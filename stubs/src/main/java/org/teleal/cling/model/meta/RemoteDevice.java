/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): finds no devices. */
package org.teleal.cling.model.meta;

import org.teleal.cling.model.types.UDAServiceType;

/** A device with no services. */
public class RemoteDevice {
	public RemoteService findService(UDAServiceType type) {
		return null;
	}
}
