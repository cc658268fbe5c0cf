/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): one stand-in renderer. */
package org.teleal.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.model.types.UDAServiceType;

/** The devices found on the network: the stand-in knows one media renderer. */
public class Registry {
	/** The stand-in renderer every registry knows. */
	public static final RemoteDevice RENDERER = new RemoteDevice("Stand-in MediaRenderer",
			new RemoteService(new UDAServiceType("AVTransport", 1)));

	public Collection<RemoteDevice> getRemoteDevices() {
		List<RemoteDevice> devices = new ArrayList<RemoteDevice>();
		devices.add(RENDERER);
		return devices;
	}
}
