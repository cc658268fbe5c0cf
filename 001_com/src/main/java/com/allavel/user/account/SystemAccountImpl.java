/*
 * Stores one login under a fixed account type in the Android account manager, reads the first
 * account of that type back into an AccountInfo, removes it, and returns the authenticator binder
 * a bound Service needs. addAccount writes the user name, password and service number as user data
 * keys, and getAccount reads them back by the same names. The authenticator helper is created on
 * the first matching bind and reused after that.
 */
package com.allavel.user.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public final class SystemAccountImpl implements AccountDelegate {
	/**
	 * Add, read and remove all use this type, so accounts of other types are not seen here.
	 */
	private final String accountType = "www.kuaishou.com";
	private String tag = "UserAccountImpl";
	private AuthenticatorHelper authenticator = null;
	@Override
	public final boolean addAccount(String userName, String password, int service, Context context) {
		boolean flag = false;
		try {
			AccountManager accountManager = AccountManager.get(context);
			Account account = new Account(userName, accountType);
			Bundle userData = new Bundle();
			userData.putString("username", userName);
			userData.putString("password", password);
			// User data holds strings, so the service number is stored as decimal text, e.g. 3
			// becomes "3".
			userData.putString("shareType", ""+service);
			// This is false if an account with this name and type already exists, so flag stays
			// false.
			boolean addAccountFlag = accountManager.addAccountExplicitly(account, password, userData);
			if (addAccountFlag == true) {
				flag = true;
				@SuppressWarnings("unused")
				Bundle result = new Bundle();
				result.putString(AccountManager.KEY_ACCOUNT_NAME, userName);
				result.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
			}
		} catch (Exception e) {

		}
		return flag;
	}
	@Override
	public final AccountInfo getAccount(Context context) {
		AccountInfo info = null;
        try {
			AccountManager accountManager = AccountManager.get(context);
			Account[] accounts = accountManager.getAccountsByType(accountType);
			if(isNull(accounts)){
				return null;
			}
			// Only the first account is read; any others of the same type are ignored.
			Account account = accounts[0];
			accountManager.getPassword(account);
			String userName = accountManager.getUserData(account, "username");
			String loginPassword = accountManager.getUserData(account, "password");
			String shareType = accountManager.getUserData(account, "shareType");
			info = new AccountInfo();
			info.setPassword(loginPassword);
			info.setShareType(shareType);
			info.setUserName(userName);
			info.setValid();
		} catch (Exception e) {
			info = new AccountInfo();
		}
		
		return info;
	}
	@Override
	public final boolean removeAccount(Context context) {
		AccountManager accountManager = AccountManager.get(context);
		Account[] accounts = accountManager.getAccountsByType(accountType);
		if(isNull(accounts)){
			return true;
		}
		try{
			AccountManagerFuture<?> result = accountManager.removeAccount(accounts[0], null, null);
			// getResult blocks until the removal finishes and yields whether it succeeded.
			System.out.println("booleanAccountManagerFuture=" + result.getResult());
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}
	@Override
	public final IBinder bindAuthenticator(Service service, Intent intent) {
		IBinder boundAuthenticatorIBinder = null;
		String action = intent.getAction();
		if (action.equals(android.accounts.AccountManager.ACTION_AUTHENTICATOR_INTENT)) {
			if (authenticator == null) {
				authenticator = new AuthenticatorHelper(service);
			}
			boundAuthenticatorIBinder = authenticator.getIBinder();
		}
		return boundAuthenticatorIBinder;
	}

	/**
	 * Treats a null array and an empty array alike, so callers need only one check.
	 */
	private boolean isNull(final Account[] accounts){
			return (null == accounts || accounts.length == 0) ? true : false;
	}
}
