/*
 * Click handler that starts selecting episodes for batch download. A user with no username gets a
 * login prompt instead. On first use, before the firstsetting_mediafiledir preference exists, it
 * shows the media root folder with its free and total space and stops there. The buttons of that
 * dialog either confirm and continue or open the settings screen. Otherwise it clears the current
 * selection state, shows the loading view and opens dialog 1.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.allavel.common.FileSizeUtil;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.StringUtils2;
import com.allavel.common.ConvertUtil;
import com.allavel.user.UserService;

final class DownloadPathClickListener implements View.OnClickListener {

	final GatherViewPagerActivity activity;
	
	DownloadPathClickListener(GatherViewPagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Refreshes the static userManager that other listeners, such as BindDialogClickListener,
		// also read.
		GatherViewPagerActivity.userManager = UserService
				.getInstance();
		String userId = GatherViewPagerActivity.userManager.getUsername();
		// A username made only of whitespace counts as not logged in.
		if (userId == null || userId.trim().length() == 0) {
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.not_login_str))
					.setPositiveButton(R.string.alert_dialog_ok, new LoginClickListener(DownloadPathClickListener.this))
					.setNegativeButton(R.string.alert_dialog_cancel, new EmptyDialogClickListener(DownloadPathClickListener.this)).create()
					.show();
			
		} else {
			if (!PreferenceSettings
					.containsDefaultPref(activity.getApplication(),
							"firstsetting_mediafiledir")) {
				String ksMediaFileRootDir = ConvertUtil.NVL(PreferenceSettings
								.getMediaFileDir(), "");
				// Strips the app's own download subfolder to show its root. Everything from the
				// last occurrence of that resource string is cut off, and a trailing slash is
				// added back if it is missing.
				if (ksMediaFileRootDir.endsWith(activity
						.getString(R.string.kuaishou_downloadDir))) {
					ksMediaFileRootDir = ksMediaFileRootDir
							.substring(
									0,
									ksMediaFileRootDir
											.lastIndexOf(activity
													.getString(R.string.kuaishou_downloadDir)));
					if (!ksMediaFileRootDir.endsWith("/")) {
						ksMediaFileRootDir = ksMediaFileRootDir + "/";
					}
				}
				Logger.info("GatherViewPagerActivity",
						"ksMediaFileRootDir = "
								+ ksMediaFileRootDir);
				String message = StringUtils2
						.replace(
								activity
										.getString(R.string.quicksetting_download_mediafilepath_message),
								"{mediafiledir}",
								ksMediaFileRootDir);
				
				String freeSpaceStr = FileSizeUtil.formatSize(FileSizeUtil.getAvailableSize(ksMediaFileRootDir));
				String totalSpaceStr = FileSizeUtil.getTotalSize(ksMediaFileRootDir);		
				// If both free and total space format as "0B", the message warns that downloading
				// may fail; otherwise it shows free space over total.
				message = StringUtils2.replace(message, "{mediafiledirinfo}", ("0B".equals(freeSpaceStr) && "0B".equals(totalSpaceStr) ? "空间0B 可能无法下载" : "可用" + freeSpaceStr + "/共" +totalSpaceStr));				
			
				
				// The button roles are crossed: the negative button carries the "yes" label and
				// continues, and the positive button carries "no" and opens settings.
				Dialog dialog = new AlertDialog.Builder(activity)
						.setIcon(R.drawable.ksicon)
						.setTitle(
								R.string.quicksetting_download_mediafilepath_title)
						.setMessage(message)
						.setNegativeButton(
								R.string.quicksetting_download_mediafilepath_yes,
								new MediaDirConfirmClickListener(DownloadPathClickListener.this))
						.setPositiveButton(
								R.string.quicksetting_download_mediafilepath_no,
								new MediaDirSettingClickListener(DownloadPathClickListener.this)).create();
				dialog.show();
				// Returns so selection does not start until the user chooses an option in the
				// dialog.
				return;
			}

			// Selected episodes are cleared only after loading has finished, while the grid's
			// adapter is cleared whenever it exists.
			if (activity.loadedFlag)
				activity.selectedEpisodes.clear();

			if (activity.assetIdxGridView.getAdapter() != null) {
				GatherViewPagerActivity.AssetIdxLabelAdapter assetIdxLabelAdapter = (GatherViewPagerActivity.AssetIdxLabelAdapter) activity.assetIdxGridView
						.getAdapter();
				assetIdxLabelAdapter.clear();

			}
			activity.showLoadingView();
			// These are the same steps as the confirm path in MediaDirConfirmClickListener, so
			// keep the two in step.
			activity.showDialog(1);

		}

	}
}
