/*
 * Main-thread handler that turns download messages into updates in the activity's download dialog.
 * Message 0 sets the progress maximum, 1 shows progress, 2 closes the dialog and installs the file
 * named in obj, and -1 shows a failure text.
 */
package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

//进度事件处理
final class DownloadProgressHandler2 extends Handler {
	final MovieEpisodeActivity activity;

	DownloadProgressHandler2(MovieEpisodeActivity movieEpisodeActivity) {
		this.activity = movieEpisodeActivity;
	}

	public final void handleMessage(Message msg) {
		ProgressBar downloadPB = (ProgressBar) activity.dialogView
				.findViewById(com.allavel.R.id.download_pb);
		TextView contentTV = (TextView) activity.dialogView
				.findViewById(com.allavel.R.id.dialogcontent);
		// Messages are ignored while the handling thread is interrupted.
		if (!Thread.currentThread().isInterrupted()) {
			String progress;
			int downloadCount;
			switch (msg.what) {
			// 文件总长度
			case 0:
				// Case 0 falls through into case 1, so a length message must also carry an Integer
				// byte count in obj.
				downloadPB.setMax(activity.contentLength);
				// 同时更新进度
			// 下载
			case 1:
				downloadCount = ((Integer) msg.obj).intValue();
				downloadPB.setProgress(downloadCount);
				// Integer percentage; for example, 2500 of 10000 bytes shows 25%.
				progress = "下载进度：" + downloadCount * 100 / activity.contentLength + "%";
				contentTV.setText(progress);

				break;
			// 下载完成
			case 2:
				contentTV.setText("文件下载完成");
				if (activity.downloadDialog != null) {
					activity.downloadDialog.setCancelable(true);
					activity.downloadDialog.dismiss();
				}
				String sFilename = (String) msg.obj;
				activity.installApk(sFilename);
				break;
			case -1:
				contentTV.setText("下载失败，请检查您的存储状态和网络链接");
				break;
			}
		}
		super.handleMessage(msg);
	}

}
