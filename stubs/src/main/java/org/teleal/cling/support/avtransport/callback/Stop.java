/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): one stand-in renderer. */
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.RemoteService;

/** Stops the renderer's media. */
public abstract class Stop extends ActionCallback {
	public Stop(RemoteService service) {
		super(new ActionInvocation(service, "Stop"));
	}

	public void run() {
		actionInvocation.getService().receive(actionInvocation.getActionName(), null);
		success(actionInvocation);
	}

	@Override
	public void success(ActionInvocation invocation) {
	}
}
