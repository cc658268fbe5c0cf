/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): one stand-in renderer. */
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.support.model.TransportInfo;

/** Asks the renderer for its transport state. */
public abstract class GetTransportInfo extends ActionCallback {
	public GetTransportInfo(RemoteService service) {
		super(new ActionInvocation(service, "GetTransportInfo"));
	}

	public void run() {
		received(actionInvocation, new TransportInfo(actionInvocation.getService().getTransportState()));
	}

	@Override
	public void success(ActionInvocation invocation) {
	}

	public abstract void received(ActionInvocation invocation, TransportInfo transportInfo);
}
