/* Stand-in for the Sina Weibo Android SDK (not served by any registry); obfuscated build names as the code uses them. */
package com.weibo.sdk.android;

import android.os.Bundle;

/** Authorisation listener: a() cancel, a(Bundle) complete, a(g) dialog error, a(h) exception. */
public interface d {
	void a();

	void a(Bundle values);

	void a(g error);

	void a(h exception);
}
