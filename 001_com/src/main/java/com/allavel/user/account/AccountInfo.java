package com.allavel.user.account;

/**
 * The stored login: user name, password and share type (as text). setValid marks an account that
 * was read back whole.
 */
public final class AccountInfo {
	private String userName;
	private String password;
	private String shareType;
	private boolean valid;

	public String getUsername() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid() {
		this.valid = true;
	}
}
