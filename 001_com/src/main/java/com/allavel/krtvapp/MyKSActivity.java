/*
 * Hosts two tabs, the user's videos and the playback history, under the shared bottom navigation
 * bar. onCreate runs an APK install flow when started with the "apk" extra, starts
 * ServiceBindRunnable3 on a new thread and triggers an update check. bindDownloadService records
 * in serviceBound whether binding was attempted without an exception, and onDestroy unbinds only
 * when it is set. onResume schedules a repeating AlarmReceiver broadcast. On the first tab, Back
 * needs a second press, tracked by exitPressState and a message posted to exitHandler two seconds
 * later.
 */
package com.allavel.krtvapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.AppInfoStore;
import com.allavel.common.Logger;
import com.allavel.common.UpdateUtil;
import com.allavel.common.task.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class MyKSActivity extends TabActivity {
	private TabHost tabHost;
	private PendingIntent alarmIntent = null;

	AlarmManager alarmManager = null;


	/**
	 * 0 means no pending Back press; 1 means the first press has already shown the exit toast.
	 */
	int exitPressState = 0;
	
	DownloadService downloadService = null;
	
	ServiceConnection downloadConnection = null;
	
	private boolean serviceBound = false;

	Handler exitHandler = new UpdateHandler(this);

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity);
		NavigationBar.setupBottomBar(this);
		
		Intent intent = getIntent();
		boolean extra = intent.getBooleanExtra("apk", false);
		// With extra apk=true, a LoadingDialog runs SleepTask. ApkInstallTask runs on success and
		// ApkInstallErrorCallback on error.
		if(extra) {
			LoadingDialog ld = new LoadingDialog(this);	
			ld.setTask(new SleepTask(this));
	 		ld.setSuccessCallback(new ApkInstallTask(this));
	 		ld.setErrorCallback(new ApkInstallErrorCallback(this));
	 		ld.execute();
		}
		tabHost = getTabHost();
		Intent itMyViews = new Intent(this, MyViewsActivity.class);
		addTab(getString(R.string.str_ks_myvideo), itMyViews);
		
		Intent itMyHistory = new Intent(this, MyHistoryActivity.class);
		addTab(getString(R.string.str_ks_history), itMyHistory);

		new Thread(new ServiceBindRunnable3(this)).start();
		
		UpdateUtil.checkUpdate(this);
		AppInfoStore.setPartner(this, this.getString(R.string.partner));
	}
	
	/**
	 * 添加一个以文字为标签的Tab
	 */
	private void addTab(String labelId, Intent intent) {
		// The label string also serves as the tab's tag.
		TabHost.TabSpec spec = tabHost.newTabSpec(labelId);
		View tabIndicatorView = (View) LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
		TextView tv = (TextView) tabIndicatorView.findViewById(R.id.tv_tab);
		tv.setText(labelId);
		spec.setIndicator(tabIndicatorView);

		spec.setContent(intent);
		tabHost.addTab(spec);
	}

	final void bindDownloadService() {
		try {
            this.getApplicationContext().startService(new Intent(this, DownloadService.class));
			// startService comes first so the service runs beyond this binding, and
			// BIND_AUTO_CREATE creates it if needed. serviceBound becomes true even when
			// bindService returns false; only an exception leaves it false.
			if (this.getApplicationContext().bindService(new Intent(this, DownloadService.class),
					downloadConnection, Context.BIND_AUTO_CREATE)) {
				Logger.log("MyKSActivity", "succeeding in binding service");
			} else {
				Logger.log("MyKSActivity", "failed in binding service");
			}
			serviceBound = true;
		} catch (Exception e) {
			serviceBound = false;
		}
	}
	
	@Override
	protected void onDestroy() {
		if (serviceBound){
            // 注销我们创建的serviceConnection
            this.getApplicationContext().unbindService(downloadConnection);
            serviceBound = false;
        }
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// 首页第一次按返回键只提示, 再次按下才交给系统处理
		if (keyCode == KeyEvent.KEYCODE_BACK && exitPressState == 0) {
			// On tab 0 the first Back only shows the toast, sets the state and posts message 0 to
			// exitHandler after 2 seconds. On any other tab it switches to tab 0 instead. Both
			// cases return true.
			if(this.getTabHost().getCurrentTab() == 0) {
				Toast.makeText(this, "再按一次返回程序退出。",
					Toast.LENGTH_SHORT).show();
				exitPressState = 1;
				exitHandler.sendEmptyMessageDelayed(0, 2 * 1000);
			} else {
				this.getTabHost().setCurrentTab(0);
			}
			
		} else {
			// A second Back while the state is 1 resets it, and super then handles the key.
			if (keyCode == KeyEvent.KEYCODE_BACK && exitPressState == 1) {
				exitPressState = 0;
			}
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}
	
	
	@Override   
    protected void onNewIntent(Intent intent) {   
	    //获得通过Intent传递回来的Index值   
	    int index = intent.getIntExtra("index", 0);   
	    //设置默认的Tab页   
	    tabHost.setCurrentTab(index);   
    }

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NavigationBar.loadUserStatus(this);
		MobclickAgent.onResume(this);
		
		long firstTime = SystemClock.elapsedRealtime();

		Intent alarmReceiver = new Intent(this, AlarmReceiver.class);
		alarmReceiver.setAction("repeating");

		// Request code 0 with flags 0 yields an equal PendingIntent on each resume, and
		// setRepeating replaces an alarm with an equal intent, so each resume reschedules the
		// alarm instead of adding another.
		alarmIntent = PendingIntent.getBroadcast(this, 0, alarmReceiver,
				0);

		alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);

		// userNotifyTimer is read as seconds: "600" gives a first broadcast 600,000 ms from now
		// and one every 600,000 ms after. The alarm uses wall-clock time; firstTime is only
		// logged.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System
				.currentTimeMillis()
				+ Integer.valueOf(this.getString(R.string.userNotifyTimer)) * 1000,
                Integer.valueOf(this.getString(R.string.userNotifyTimer)) * 1000,
				alarmIntent);
		Log.v("============", "initAlarm()"+firstTime);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onSearchRequested() {
		boolean re = super.onSearchRequested();
		Logger.log("GuideActivity", "onSearchRequested " + re);
		return re;
	}
}
