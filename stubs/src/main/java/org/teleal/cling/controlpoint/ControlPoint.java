/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): one stand-in renderer. */
package org.teleal.cling.controlpoint;

/** Runs actions on a device's service; the stand-in runs them at once on the calling thread. */
public class ControlPoint {
	/** The stand-in renderer is known from the start: nothing to search for. */
	public void search() {
	}

	public void execute(ActionCallback callback) {
		callback.run();
	}
}
