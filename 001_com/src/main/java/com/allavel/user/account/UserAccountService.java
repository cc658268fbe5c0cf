/*
 * Routes account calls from one shared instance either to an AccountManager-backed delegate or to
 * local fallbacks. init must run first: it keeps the context, reads the isNeedUserAccount resource
 * flag, checks whether the AccountManager class exists and creates a SystemAccountImpl if it does.
 * Each public method forwards to the delegate only when accounts are supported, a delegate exists
 * and the flag is on. getAccount falls back to private preferences when the delegate returns
 * nothing usable.
 */
package com.allavel.user.account;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.allavel.R;

public final class UserAccountService {
	private Context context;
	private AccountDelegate delegate;
	// 5 表示系统支持 AccountManager，4 表示不支持
	int apiLevel = 5;
	private boolean needUserAccount = true;
	
	/**
	 * Created eagerly; every caller shares this instance and its delegate.
	 */
	private static UserAccountService instance = new UserAccountService();

	private UserAccountService() {
	}

	public static UserAccountService getInstance() {
		return instance;
	}
	public final boolean addAccount(String username, String password, int service, Context context) {
    	// All three conditions must hold before the call is forwarded.
    	if(apiLevel > 4 && delegate!=null && needUserAccount){
    		return delegate.addAccount(username, password, service, context);
    	} else if(delegate == null || apiLevel <= 4){
    		return true;
    	} else {
    		return false;
    	}
	}
	/**
	 * 返回账号信息和分享信息
	 */
	public final AccountInfo getAccount(Context context) {
    	if(apiLevel > 4 && delegate!=null && needUserAccount){
    		AccountInfo accountInfo = delegate.getAccount(context);
    		// The delegate's result is replaced when it is null or isValid is false. The fallback
    		// reads username, password and share type from private preferences, and the share type
    		// defaults to "0".
    		if(accountInfo == null || !accountInfo.isValid()){
    			SharedPreferences prefs = context.getSharedPreferences("KuaiShouUserService", Context.MODE_PRIVATE);
    			String userName = prefs.getString("username", "");
    			String password = prefs.getString("password", "");
    			String userShareType = prefs.getString("usersharetype", "0");
    			// Name and password must both be non-blank after trimming; otherwise null is
    			// returned.
    			if(userName!=null && userName.trim().length()>0 && password!=null && password.trim().length()>0){
    				accountInfo = new AccountInfo();
    				accountInfo.setUserName(userName);
    				accountInfo.setShareType(userShareType);
    				accountInfo.setPassword(password);
    				// setValid is called on this fallback object but not on the one built in the
    				// branch below.
    				accountInfo.setValid();
    			} else {
    				return null;
    			}
    		}
    		return accountInfo;
    	} else {
    		 // Same preference fallback when nothing is forwarded, but the result is returned
    		 // without calling setValid.
    		 SharedPreferences prefs = context.getSharedPreferences("KuaiShouUserService", Context.MODE_PRIVATE);
 			String userName = prefs.getString("username", "");
 			String password = prefs.getString("password", "");
 			String userShareType = prefs.getString("usersharetype", "0");
 			AccountInfo accountInfo = null;
 			if(userName!=null && userName.trim().length()>0 && password!=null && password.trim().length()>0){
 				accountInfo = new AccountInfo();
 				accountInfo.setUserName(userName);
 				accountInfo.setShareType(userShareType);
 				accountInfo.setPassword(password);
 			} else {
 				return null;
 			}
    		return accountInfo;
    	}
	}
	public final boolean removeAccount(Context context) {
    	if(apiLevel > 4 && delegate!=null && needUserAccount){
    		return delegate.removeAccount(context);
    	} else {
    		// Nothing is removed when delegation is off.
    		return false;
    	}
	}
	public final IBinder bindAuthenticator(Service service, Intent intent) {
    	if(apiLevel > 4 && delegate!=null && needUserAccount){
    		return delegate.bindAuthenticator(service, intent);
    	} else {
    		// No binder is offered when delegation is off.
    		return null;
    	}
	}

	public final void init(Context context){
		// Only the first context passed is kept. Later calls reuse it but still re-read the flag
		// and repeat the class check.
		if(this.context == null){
			this.context = context;
		}
        // parseBoolean gives true only for "true" in any letter case; any other resource text
        // turns delegation off.
        needUserAccount = Boolean.parseBoolean(this.context.getString(R.string.isNeedUserAccount));

		try {
			// Loading the class by name tests whether the platform has AccountManager; if it is
			// missing, apiLevel becomes 4.
			Class.forName("android.accounts.AccountManager");
			apiLevel = 5;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			apiLevel = 4;
		}
		
    	// The delegate is created once, and later init calls keep it.
    	if(apiLevel > 4 && delegate == null){
    		delegate = new SystemAccountImpl();
    	}
	}
}
