/*
 * Shows the about page for an app passed in the ksAppInfo extra and handles invite codes. onCreate
 * queues the AppInfo to aboutHandler, reads the activation token from UpdateUtil's active info and
 * turns it into a short invite code. It then either hides the partner section when the client is
 * already activated or wires the submit button. submitInviteCode runs an InviteSubmitTask behind a
 * LoadingDialog with success and failure callbacks. encodeInviteCode and decodeInviteCode convert
 * between the numeric token and its shortened text form.
 */
package com.allavel.other;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.allavel.R;
import com.allavel.common.UpdateUtil;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.activity.LogoutBackClickAction;
import com.allavel.common.task.LoadingDialog;
import com.allavel.ksfamily.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KSAboutActivity extends BaseActivity {

	private String logTag = "KSAboutActivity";
	
	Context context = null;	
	
	/**
	 * Message codes for aboutHandler; onCreate sends startCode with the AppInfo.
	 */
	private final int startCode = 0;
	private final int progressCode = 1;
	private final int doneCode = 2;
	private final int failCode = 3;
	
	AppInfo appInfo = null;
	
	private ImageCache cacheManager = null;
	
	/**
	 * Activation token; 0 means none was read, and in that case no invite code is made.
	 */
	long token = 0L;
	
	private String inviteCode = null;
	
	// Writes the first five digits of the token in base 32 and keeps the rest
	private static String encodeInviteCode(long token) {
		// Example: 1234567890 splits into 12345 and 67890, and 12345 in base 32 is c1p, giving
		// c1p67890. A token shorter than five digits throws inside the try, so the result stays
		// empty.
		String newcode = "";
		try {
			newcode = Long.toString(Long.valueOf(String.valueOf(token).substring(0, 5)), 32) + String.valueOf(token).substring(5, String.valueOf(token).length());
		} catch (Exception e) {
		}
		return newcode;
	}
	
    public static List<AppInfo> listInstalledApps(Context context){
    	List<AppInfo> installedApps = new ArrayList<AppInfo>();
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for(int i=0;i<packages.size();i++) {
            PackageInfo packageInfo = packages.get(i);
            // Keeps only packages without the system flag.
            if((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)<=0) {
            	AppInfo app = new AppInfo();
            	app.setPackageName(packageInfo.packageName);
            	app.setVersionCode(packageInfo.versionCode);
            	app.setVersionName(packageInfo.versionName);
            	app.setName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
            	app.setFirmware("");
            	installedApps.add(app);        	
            }
        }
        return installedApps;
    }

	void submitInviteCode(String code) {
		// The work runs inside the LoadingDialog, and the outcome goes to InviteSuccessHandler or
		// InviteFailureCallback.
		LoadingDialog task = new LoadingDialog(context);
		task.setMessage("正在提交邀请码...");
		task.setTask(new InviteSubmitTask(this, code));
		task.setOnSuccess(new InviteSuccessHandler(this));
		task.setOnError(new InviteFailureCallback(this));
		task.start();
	}
	
	// Reverses encodeInviteCode: the first three characters are a base 32 number
    static long decodeInviteCode(String shortcode) {
		long token = 0;
		try {
			String newcode = shortcode.toLowerCase();
			// Example: c1p67890 parses c1p as 12345 and appends 67890, giving 1234567890. The
			// fixed three-character split matches encodeInviteCode only when the five leading
			// digits are below 32768. Input that can't be parsed returns 0.
			token = Long.valueOf(String.valueOf(Long.parseLong(newcode.substring(0, 3), 32)) + newcode.substring(3, newcode.length()));
		} catch (Exception e) {
		}
		return token;
	}

	Handler aboutHandler = new AboutHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.ksabout_activity);
		super.onCreate(savedInstanceState);
        context = this;
        cacheManager = ImageCache.getInstance();
              
        appInfo = (AppInfo) getIntent().getSerializableExtra("ksAppInfo");
        
        if (appInfo != null) {
	       	// Queued to aboutHandler, so the info is shown after onCreate returns and the layout
	       	// is in place.
	       	Message msg = Message.obtain(aboutHandler);
	   		msg.what = startCode;
	   		msg.obj = appInfo;
	   		msg.sendToTarget();
        }
        
        LinearLayout partnerlayout = (LinearLayout) findViewById(R.id.ksapp_partner_layout);
        JSONObject status = UpdateUtil.getActiveInfo(context);
        try {
			if (status != null) {
				// The values are discarded, but a missing status or partner key throws
				// JSONException, and then the token is never read.
				status.getInt("status");
				status.getString("partner");
				token = Long.valueOf(status.getString("token"));
			}
		} catch (JSONException e) {
			Logger.log(logTag, "JSONException = " + e.getMessage());
		}
        if (token > 0) {
        	inviteCode = encodeInviteCode(token);
        }
		
		// Hidden when the AppInfo carries a non-blank activation code or the invite preference
		// equals 2; otherwise the submit button reads the typed code.
		if ((appInfo.getActivationCode() != null && appInfo.getActivationCode().trim().length() > 0) || PreferenceSettings.getIntPref(getApplication(), "d_mobile_apps_log", "invite") == 2) {
			Logger.log(logTag, "client is actived!!!");
			partnerlayout.setVisibility(View.GONE);
        } else {
			EditText invite = (EditText) findViewById(R.id.ksapp_invitecode);        
			Button btn = (Button) findViewById(R.id.ksapp_invite_btn);
			if (btn != null && invite != null) {
				btn.setOnClickListener(new SubmitClickListener(this, invite));
			}
        }
		
		Button shareBtn = (Button) findViewById(R.id.ksapp_invite_removead_btn);		
		shareBtn.setText(getString(R.string.ksapp_invite_removead));
		if ( shareBtn != null) {
			shareBtn.setOnClickListener(new ShareClickListener(this));
		}		
		
		Button back = (Button) findViewById(R.id.logout_back_button);
		if (back != null) {
			back.setOnClickListener(new LogoutBackClickAction(this));
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.ksfamilymenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		if (item.getItemId() == R.id.menu_back) {
			backClickListener.onClick(this.getCurrentFocus());
			ret = true;
		} else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
	}

	View.OnClickListener backClickListener = new LogoutBackClickAction(this);
		
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}

}
