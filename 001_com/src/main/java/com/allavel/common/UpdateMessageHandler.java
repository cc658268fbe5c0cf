/*
 * Shows update-related UI on the handler's thread, chosen by msg.what. Code 4 shows the
 * low-bitrate notice with a settings shortcut, 3 a notice from an UpdateInfo, 0 an offer to update
 * an AppInfo, and 2 a network-problem toast; other codes only reach the base handler. Every dialog
 * is built on the static UpdateUtil.context, so that context must be able to show windows. For
 * code 0, either an UpdateManager request hands the choice of dialog to UpdateRequestCallback
 * later, or a dialog is shown at once.
 */
package com.allavel.common;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anzhuo.market.sdk.AnzhuoHelper;
import com.allavel.R;
import com.allavel.ksfamily.AppInfo;
import com.nd.android.smartupdate.UpdateManager;

final class UpdateMessageHandler extends Handler {

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4: {
			new AlertDialog.Builder(UpdateUtil.context)
					.setIcon(R.drawable.ksicon)
					.setTitle(R.string.setting_system_title)
					.setMessage(R.string.setting_lowbitrate_model_message)
					.setPositiveButton(R.string.str_ok, new OkListener(this))
					.setNegativeButton(R.string.str_setting,
							new OpenSettingsListener(this)).create().show();
			break;
		}
		case 3: {
			// For code 3 the payload must be an UpdateInfo with a title set through setTitle2,
			// otherwise the cast or the toString call below throws.
			UpdateUtil.UpdateInfo info = (UpdateUtil.UpdateInfo) msg.obj;
			LayoutInflater inflater = LayoutInflater.from(UpdateUtil.context);
	        View view = inflater.inflate(R.layout.system_update_view, null);
	        TextView contentTV = (TextView) view.findViewById(R.id.updatecontent);
	        contentTV.setText(info.getContent());
			new AlertDialog.Builder(UpdateUtil.context)
			.setIcon(R.drawable.ksicon)
			.setTitle(info.getTitle().toString())
			.setView(view)
			.setPositiveButton(R.string.system_update_sure, new OkDismissListener(this)).create().show();
			break;
		}
		case 0: {
			AppInfo info = (AppInfo) msg.obj;
			LayoutInflater inflater = LayoutInflater.from(UpdateUtil.context);
			View view = inflater.inflate(R.layout.updater_view, null);
			TextView contentTV = (TextView) view
					.findViewById(R.id.updatecontent);
			// Example: name "App", version "1.2" and description "Fixes" produce "App 1.2" on the
			// first line and "Fixes" below it.
			String desc = info.getAppName() + " " + info.getVersionName() + "\n" + info.getDescription();
			contentTV.setText(desc);

			LinearLayout adviceLayout = (LinearLayout) view
					.findViewById(R.id.systemadvice);
			TextView adviceTV = (TextView) view.findViewById(R.id.advicecontent);

			// The advice block is shown only when advice is non-empty. checkUpdate resets advice
			// to "" on every call.
			if (UpdateUtil.advice != null && !"".equals(UpdateUtil.advice))
				adviceLayout.setVisibility(View.VISIBLE);
			else
				adviceLayout.setVisibility(View.GONE);
			adviceTV.setText(UpdateUtil.advice);

			// One-time setup shared through UpdateUtil.updateInitialized. If MarketInstallListener
			// set that flag first, this block is skipped and updateManagerReady keeps its earlier
			// value.
			if (!UpdateUtil.updateInitialized) {
				AnzhuoHelper.init(UpdateUtil.context);
				UpdateUtil.updateInitialized = true;
				UpdateUtil.updateManagerReady = UpdateManager.getInstance().init(UpdateUtil.context, "YOUR_APP_ID");
				UpdateManager.getInstance().setNotificationDownload91(false);
				UpdateManager.getInstance().setNotificationUpdate(false);
			}

			if (!UpdateUtil.systemDialogEnabled) {
				// The UpdateManager route needs a successful init, a partner resource starting
				// with "91" and a package that isPartnerApp accepts. If any of these fails, the
				// code falls through to showUpdateDialog.
				if (UpdateUtil.updateManagerReady && UpdateUtil.context.getString(R.string.partner).startsWith("91")) {
					if (UpdateUtil.isPartnerApp(info.getPackageName())) {

						
						// If the package lookup throws, versionCode stays 0 and versionName stays
						// "0", and the exception is swallowed.
						int versionCode = 0;
						String versionName = "0";
				        try {
				        	versionCode = UpdateUtil.context.getPackageManager().getPackageInfo(UpdateUtil.context.getPackageName(), 0).versionCode;
				        	versionName = UpdateUtil.context.getPackageManager().getPackageInfo(UpdateUtil.context.getPackageName(), 0).versionName;
				        	Logger.log(UpdateUtil.TAG, "versionCode = " + versionCode);
				        } catch (Exception e) {}
	
					    // The request uses this app's own package name and version, not info's.
					    // UpdateRequestCallback shows the dialog when the answer arrives, so this
					    // branch breaks without showing one.
					    UpdateManager.getInstance().requestUpdateInfo(UpdateUtil.context, 
					           new UpdateRequestCallback(this,info,view), UpdateUtil.context.getPackageName(), versionName, versionCode); 
	
					    break;
					}
				} 
				UpdateUtil.showUpdateDialog(view,info); break;

			} else {
				// With system dialogs enabled, the three-button dialog appears only when
				// AnzhuoHelper reports the market app installed; otherwise the plain two-button
				// dialog is used.
				if (AnzhuoHelper.isInstalled()) { // 安卓窝市场是否安装

					new AlertDialog.Builder(UpdateUtil.context)
						.setIcon(R.drawable.ksicon)
						.setTitle(R.string.updater_dialog_title)
						.setView(view)
						.setPositiveButton(R.string.updater_dialog_ok,
							new UpgradeClickListener(this, info))
						.setNeutralButton(R.string.updater_dialog_market,
							new MarketInstallListener(this))
						.setNegativeButton(R.string.updater_dialog_cancel,
							new DismissListener(this)).create()
						.show();
				} else {
					UpdateUtil.showUpdateDialog(view,info);
				}
			}
			break;
		}
		case 2: {
			Toast.makeText(UpdateUtil.context, UpdateUtil.context.getString(R.string.network_problem),
					Toast.LENGTH_SHORT).show();
			break;
		}
		}
		// Reached for every code, including unhandled ones. The base Handler.handleMessage has an
		// empty body.
		super.handleMessage(msg);
	}
}
