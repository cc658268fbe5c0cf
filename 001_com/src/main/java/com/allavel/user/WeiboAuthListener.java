package com.allavel.user;

import android.os.Bundle;

import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.d;
import com.weibo.sdk.android.g;
import com.weibo.sdk.android.h;

/**
 * The Sina Weibo authorisation listener under its plain method names. The SDK's sign-on handler
 * calls the short names of d; each is passed on to the plain one.
 */
public interface WeiboAuthListener extends d {
	void onCancel();

	void onComplete(Bundle values);

	void onError(WeiboDialogError error);

	void onWeiboException(WeiboException exception);

	@Override
	default void a() {
		onCancel();
	}

	@Override
	default void a(Bundle values) {
		onComplete(values);
	}

	@Override
	default void a(g error) {
		onError(error);
	}

	@Override
	default void a(h exception) {
		onWeiboException(exception);
	}
}
