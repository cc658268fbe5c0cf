/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): one stand-in renderer. */
package org.teleal.cling.android;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;

/** What the bound UPnP service offers: the known devices and the control point. */
public interface AndroidUpnpService {
	Registry getRegistry();

	ControlPoint getControlPoint();
}
