package com.jallatix.android;

import java.io.File;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Sends the track URL saved in the file at trackPath.
 */
class JallaTixTrackMessage extends JallaTixMessage {
	String trackPath;

	@Override
	HttpRequestBase createHttpRequest() {
		return new HttpGet(JallaTixFileUtility.readStringFromFile(new File(trackPath)).trim());
	}

	@Override
	Runnable createMessageRunnable() {
		return new JallaTixTrackRunnable(this);
	}
}
