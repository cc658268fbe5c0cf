/*
 * Applies download status messages to the progress bar and text view in UpdateUtil.dialogView. For
 * what -1 it sets a fixed text. For 0 it sets the bar maximum from UpdateUtil.contentLength and
 * then updates progress as for 1. For 2 it dismisses the update dialog and installs the APK at the
 * path in obj.
 */
package com.allavel.common;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.R;

final class DownloadProgressHandler extends Handler {
    DownloadProgressHandler() {
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        ProgressBar progressBar = (ProgressBar) UpdateUtil.dialogView.findViewById(R.id.download_pb);
        TextView tv = (TextView) UpdateUtil.dialogView.findViewById(R.id.dialogcontent);
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case -1:
                    tv.setText("下载更新失败，请检查网络");
                    break;
                case 0:
                    progressBar.setMax(UpdateUtil.contentLength);
                    // falls through: the start message also carries the current progress
                case 1:
                    int progress = ((Integer) msg.obj).intValue();
                    progressBar.setProgress(progress);
                    // Integer percentage: 500 out of a contentLength of 2000 shows 25%.
                    tv.setText("下载进度：" + ((progress * 100) / UpdateUtil.contentLength) + "%");
                    break;
                case 2:
                    tv.setText("更新下载完成");
                    if (UpdateUtil.updateDialog != null) {
                        UpdateUtil.updateDialog.dismiss();
                    }
                    // Runs after the dialog is dismissed, with the file path carried in msg.obj.
                    UpdateUtil.installApk((String) msg.obj);
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
