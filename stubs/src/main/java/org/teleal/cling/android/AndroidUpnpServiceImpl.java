/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): one stand-in renderer. */
package org.teleal.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;

/** The UPnP service; the stand-in starts no network stack, its registry knows one renderer. */
public class AndroidUpnpServiceImpl extends Service {
	protected Binder binder = new Binder();
	private final Registry registry = new Registry();
	private final ControlPoint controlPoint = new ControlPoint();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	protected class Binder extends android.os.Binder implements AndroidUpnpService {
		public Registry getRegistry() {
			return registry;
		}

		public ControlPoint getControlPoint() {
			return controlPoint;
		}
	}
}
