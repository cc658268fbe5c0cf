/* Stand-in for the Cling UPnP/DLNA library (org.teleal.cling; not on Maven Central): one stand-in renderer. */
package org.teleal.cling.model.action;

import org.teleal.cling.model.meta.RemoteService;

/** An action by name on one service. */
public class ActionInvocation {
	private final RemoteService service;
	private final String actionName;

	public ActionInvocation(RemoteService service, String actionName) {
		this.service = service;
		this.actionName = actionName;
	}

	public RemoteService getService() {
		return service;
	}

	public String getActionName() {
		return actionName;
	}
}
