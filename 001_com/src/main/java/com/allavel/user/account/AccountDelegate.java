package com.allavel.user.account;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Where the login is kept as a system account.
 */
interface AccountDelegate {
	boolean addAccount(String userName, String password, int service, Context context);

	AccountInfo getAccount(Context context);

	boolean removeAccount(Context context);

	IBinder bindAuthenticator(Service service, Intent intent);
}
