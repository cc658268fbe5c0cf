/*
 * Runs on the UI thread after a resume fails: hides the row's status text, restores the download
 * icon and shows a toast asking the user to check the network and retry.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.Toast;

final class DownloadStartFailedToast implements Runnable {
	final DownloadStartErrorCallback holder;

	DownloadStartFailedToast(DownloadStartErrorCallback callback) {
		holder = callback;
	}

	@Override
	public final void run() {
		holder.statusText.setVisibility(View.GONE);
		holder.icon.setImageResource(R.drawable.svdownload);
		Toast customToast = Toast.makeText(holder.activity.context,
				"下载任务续传开启失败，请检查网络并重试", 10);
		customToast.show();
	}
}
