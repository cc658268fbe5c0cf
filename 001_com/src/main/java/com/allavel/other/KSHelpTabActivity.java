/*
 * Tab screen with two tabs. Each tab launches an activity through an intent that carries an
 * AppInfo under "ksAppInfo". The first tab opens KSAboutActivity with name, partner, icon,
 * description, the download URL from the launching intent, and package and version data from
 * PackageManager. The second opens KSHelpActivity with only name and icon. It also wires the back
 * button and a TabChangeListener.
 */
package com.allavel.other;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.activity.BaseTabActivity;
import com.allavel.common.activity.LogoutBackClickAction;
import com.allavel.krtvapp.TabChangeListener;
import com.allavel.ksfamily.AppInfo;

public class KSHelpTabActivity extends BaseTabActivity {

	private TabHost tabHost;

	/**
	 * The label string is both the tab's tag and the text of the inflated tab_indicator. If tv_tab
	 * is missing, the indicator shows no text. Tabs appear in the order this is called.
	 */
	private void addTab(String labelId, Intent intent) {
		TabHost.TabSpec spec = tabHost.newTabSpec(labelId);

		View view = LayoutInflater.from(KSHelpTabActivity.this).inflate(
				R.layout.tab_indicator, null);
		TextView textView = (TextView)view.findViewById(R.id.tv_tab);
		
		if (null!=textView)
			textView.setText(labelId);
		
		spec.setIndicator(view).setContent(intent);
		tabHost.addTab(spec);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.kshelptab);
		super.onCreate(savedInstanceState);

		tabHost = getTabHost();

		// Tab for About
		Intent intent = new Intent(this, KSAboutActivity.class);

		AppInfo appInfo = new AppInfo();
		appInfo.setAppName(getString(R.string.app_name));
		appInfo.setPartner(getString(R.string.partner));
		appInfo.setIcon(getApplicationInfo().icon);
		appInfo.setDescription(getString(R.string.app_description));
		// This is null when the launching intent has no "downloadurl" extra.
		appInfo.setDownloadUrl(getIntent().getStringExtra("downloadurl"));

		try {
			// Each of the three lines asks PackageManager again for this app's own package info,
			// with flags 0.
			appInfo.setPackageName(getPackageManager().getPackageInfo(getPackageName(), 0).packageName);
			appInfo.setVersionName(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
			appInfo.setVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			appInfo.setPackageName("");
			appInfo.setVersionName("");
		}

		Bundle aboutInfo = new Bundle();
		aboutInfo.putSerializable("ksAppInfo", appInfo);
		intent.putExtras(aboutInfo);

		addTab("关于", intent);

		// The variable is reused for the second tab's intent; the first intent has already been
		// handed to addTab.
		intent = new Intent(this, KSHelpActivity.class);

		AppInfo helpInfo = new AppInfo();
		helpInfo.setAppName(getString(R.string.app_name));
		helpInfo.setIcon(getApplicationInfo().icon);
		
		Bundle helpBundle = new Bundle();
		helpBundle.putSerializable("ksAppInfo", helpInfo);
		intent.putExtras(helpBundle);

		addTab("帮助", intent);

		Button cancelButton = (Button) findViewById(R.id.logout_back_button);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new LogoutBackClickAction(this));
		}

		// getTabHost() here returns the same host stored in tabHost.
		getTabHost().setOnTabChangedListener(new TabChangeListener(this));
	}

}
