package com.jallatix.android;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The https socket factory of the track requests, with the platform's trusted certificates.
 */
class SNSSSLSocketFactory extends SSLSocketFactory {
	SNSSSLSocketFactory() throws GeneralSecurityException {
		super((KeyStore) null);
	}
}
