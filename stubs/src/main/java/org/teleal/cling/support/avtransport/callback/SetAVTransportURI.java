/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): one stand-in renderer. */
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.RemoteService;

/** Gives the renderer the URI of the media to play. */
public abstract class SetAVTransportURI extends ActionCallback {
	private final String uri;

	public SetAVTransportURI(RemoteService service, String uri) {
		super(new ActionInvocation(service, "SetAVTransportURI"));
		this.uri = uri;
	}

	public void run() {
		actionInvocation.getService().receive(actionInvocation.getActionName(), uri);
		success(actionInvocation);
	}

	@Override
	public void success(ActionInvocation invocation) {
	}
}
