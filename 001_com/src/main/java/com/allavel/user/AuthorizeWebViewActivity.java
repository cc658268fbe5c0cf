package com.allavel.user;

import android.app.Activity;
import android.os.Bundle;

/**
 * Authorises a bound outside account again (extra shareType 1 or 4) when its token has expired,
 * then renews the token on the user service.
 */
public class AuthorizeWebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AuthorizeWebViewHelper().showWeiboWebView(0, this, new AuthorizeCallback(this));
	}
}
