/*
 * Turns the asynchronous UpdateManager answer requested in UpdateMessageHandler into a dialog. It
 * uses the AppInfo and the prepared view captured when the request was made. It logs the AppInfo's
 * package and version, then branches on response.code_update and response.code_installed. Any
 * combination not matched below shows nothing, for example a code_update other than 1 or 2.
 */
package com.allavel.common;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.R;
import com.allavel.ksfamily.AppInfo;
import com.nd.android.smartupdate.CallbackListener;
import com.nd.android.smartupdate.Response;

final class UpdateRequestCallback implements CallbackListener {

	final UpdateMessageHandler handler;
	final AppInfo info;
	final View view;
	
	UpdateRequestCallback(final UpdateMessageHandler handler, final AppInfo info, final View view) {
		this.handler = handler;
		this.info = info;
		this.view = view;
	}
	
	@Override
	public final void callback(Response response) {
		StringBuilder appInfo = new StringBuilder();
		// Example: package "a.b", version name "1.0" and version code 3 give
		// "packageInfo--a.b---1.0----3".
		appInfo.append("packageInfo-").append("-").append(info.getPackageName()).append("---").
			append(info.getVersionName()).append("----").append(info.getVersionCode());
		Logger.debug("debugtag", appInfo.toString());

		if (response.code_update == 1) {
			if (response.code_installed == 0) {
				// In both code_update branches, a code_installed of 0 falls back to UpdateUtil's
				// standard two-button dialog.
				UpdateUtil.showUpdateDialog(view,info);
			} else {
				// With code_update 1, any non-zero code_installed gets the three-button dialog
				// around the captured view. That view is never shown on this path before the
				// callback.
				new AlertDialog.Builder(UpdateUtil.context)
				.setIcon(R.drawable.ksicon)
				.setTitle(R.string.updater_dialog_title)
				.setView(view)
				.setPositiveButton(R.string.updater_dialog_ok,
						new AssetClickListener(info))
				.setNeutralButton(R.string.updater_dialog_market,
						new UpdateConfirmListener())
				.setNegativeButton(R.string.updater_dialog_cancel,
						new NoOpClickListener()).create().show();
			}

		} else if (response.code_update == 2) {
			if (response.code_installed == 0) {
				UpdateUtil.showUpdateDialog(view,info);	
			} else if (response.code_installed == 1) {
					// These dialogs show response.tip instead of the AppInfo view. Their action
					// buttons receive UpdateUtil.context and the AppInfo's package name.
					new AlertDialog.Builder(UpdateUtil.context)
					.setInverseBackgroundForced(true)
					.setTitle("提示")
					.setMessage(response.tip)
					.setPositiveButton("升级",
							new UpdateClickListener(UpdateUtil.context, info.getPackageName()))
					.setNeutralButton("下载",
							new Install91ClickListener(UpdateUtil.context, info.getPackageName()))
					.setNegativeButton("取消", new NoOpCancelListener()).create().show();
		
			} else if (response.code_installed == 2
						|| response.code_installed == 3) {
					// code_installed 2 and 3 share this two-button dialog. Any value other than 0
					// to 3 shows nothing.
					new AlertDialog.Builder(UpdateUtil.context)
					.setInverseBackgroundForced(true)
					.setTitle("提示") 
					.setMessage(response.tip)
					.setPositiveButton("智能升级",
							new UpdateRetryClickListener(UpdateUtil.context,info.getPackageName()))
					.setNegativeButton("取消", new NoOpDismissListener()).create().show();
			}

		}
	}
	
}
