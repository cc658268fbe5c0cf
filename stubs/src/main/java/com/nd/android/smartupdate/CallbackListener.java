/* Stand-in for the 91 smart-update SDK (not served by any registry): there is never an update to offer. */
package com.nd.android.smartupdate;

public interface CallbackListener {
	void callback(Response response);
}
