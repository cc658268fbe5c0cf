package com.lanterel.entity;

/**
 * The OAuth 1.0 values a Kaixin request is signed with.
 */
public class Oauth {
	private final String oauth_token;
	private final String oauth_version;
	private final String oauth_signature_method;
	private final String oauth_consumer_key;

	public Oauth(String oauth_token, String oauth_version, String oauth_signature_method, String oauth_consumer_key) {
		this.oauth_token = oauth_token;
		this.oauth_version = oauth_version;
		this.oauth_signature_method = oauth_signature_method;
		this.oauth_consumer_key = oauth_consumer_key;
	}

	public String getOauth_token() {
		return oauth_token;
	}

	public String getOauth_version() {
		return oauth_version;
	}

	public String getOauth_signature_method() {
		return oauth_signature_method;
	}

	public String getOauth_consumer_key() {
		return oauth_consumer_key;
	}
}
