/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): finds no devices. */
package org.teleal.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The UPnP service; the stand-in starts no network stack. */
public class AndroidUpnpServiceImpl extends Service {
	protected Binder binder = new Binder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	protected class Binder extends android.os.Binder {
	}
}
