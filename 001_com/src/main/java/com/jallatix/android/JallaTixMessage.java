package com.jallatix.android;

import android.os.Bundle;

import java.util.UUID;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * One network request of a slot; its runnable stores "StatusCode" (and the body where read) in
 * result, then calls back.
 */
abstract class JallaTixMessage {
	Bundle params = new Bundle();
	final Bundle result = new Bundle();
	final UUID messageUUID = UUID.randomUUID();
	IJallaTixMessageCallback callback;

	abstract HttpRequestBase createHttpRequest();

	abstract Runnable createMessageRunnable();
}
