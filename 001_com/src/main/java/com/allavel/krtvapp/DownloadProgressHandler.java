/*
 * Main-thread handler that turns download messages into updates of the progress bar and text in
 * downloadDialogView. Code 0 sets the maximum from fileSize, 1 updates progress, -1 shows a
 * failure, and 2 closes the dialog and installs the APK whose path arrives in obj.
 */
package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadProgressHandler extends Handler {

	final GatherViewPagerActivity activity;
	
	DownloadProgressHandler(GatherViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		ProgressBar pb = (ProgressBar) activity.downloadDialogView
				.findViewById(R.id.download_pb);
		TextView tv = (TextView) activity.downloadDialogView
				.findViewById(R.id.dialogcontent);

		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				pb.setMax(activity.fileSize); // PB的最大长度就是文件的长度
				// 继续执行进度更新
			case 1:
				// Cases 0 and 1 both expect obj to be an Integer byte count.
				int result = (Integer) msg.obj;
				pb.setProgress(result);
				// The percentage uses integer math. For example, 512 of 2048 gives 25, and
				// progress times 100 must fit in an int.
				tv.setText("下载进度："
						+ (result * 100 / activity.fileSize) + "%");

				break;
			case -1:
				tv.setText("下载失败，请检查您的存储状态和网络链接");
				super.handleMessage(msg);
				return;
			case 2:
				tv.setText("文件下载完成");
				if(activity.downloadDialog!=null){
				    activity.downloadDialog.setCancelable(true);
				    activity.downloadDialog.cancel();
				}
				// For case 2, obj carries the path of the downloaded file, which is passed on to
				// installApk.
				String filePathStr0 = (String) msg.obj;
				activity.installApk(filePathStr0);		
				super.handleMessage(msg);
				return;
			}
		}
		super.handleMessage(msg);
	}

}
