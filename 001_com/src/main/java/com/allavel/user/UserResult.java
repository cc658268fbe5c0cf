package com.allavel.user;

/**
 * The outcome of a user-service call: a result code and a message for the user.
 */
public class UserResult {
	private final int resultcode;
	private final String message;

	public UserResult(int resultcode, String message) {
		this.resultcode = resultcode;
		this.message = message;
	}

	public int getResultcode() {
		return resultcode;
	}

	public int getResultCode() {
		return resultcode;
	}

	public int getCode() {
		return resultcode;
	}

	public int getStatus() {
		return resultcode;
	}

	public String getMessage() {
		return message;
	}
}
