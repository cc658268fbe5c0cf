/* Stand-in for the 91 smart-update SDK (not served by any registry): there is never an update to offer. */
package com.nd.android.smartupdate;

public class Response {
	/** 0: no update. */
	public int code_update = 0;
	/** 0: the update assistant is not installed. */
	public int code_installed = 0;
	public String tip = "";
}
