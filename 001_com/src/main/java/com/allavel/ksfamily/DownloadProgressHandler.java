/*
 * Updates the download dialog from progress messages. what -1 shows a failure text, 0 sets the
 * bar's maximum to the activity's contentLength and then shows progress, and 1 shows progress
 * only. what 2 closes the dialog and installs the file whose path is carried in obj. Nothing is
 * updated while the handling thread is interrupted.
 */
package com.allavel.ksfamily;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.R;

final class DownloadProgressHandler extends Handler
{
  final KSFamilyListActivity activity;

  DownloadProgressHandler(KSFamilyListActivity paramKSFamilyListActivity)
  {
    super();
    this.activity = paramKSFamilyListActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    ProgressBar localProgressBar = (ProgressBar)this.activity.downloadDialog.findViewById(R.id.download_pb);
    TextView localTextView = (TextView)this.activity.downloadDialog.findViewById(R.id.dialogcontent);
    if (!Thread.currentThread().isInterrupted())
    {
      switch (paramMessage.what)
      {
      case -1:
        localTextView.setText("下载失败，请检查您的存储状态和网络链接");
        super.handleMessage(paramMessage);
        return;
      case 0:
        localProgressBar.setMax(this.activity.contentLength);
        break;
      case 1:
        break;
      case 2:
        localTextView.setText("文件下载完成");
        if (this.activity.downloadDialog != null)
          this.activity.downloadDialog.dismiss();
        String str = (String)paramMessage.obj;
        this.activity.installApk(str);
        super.handleMessage(paramMessage);
        return;
      default:
        super.handleMessage(paramMessage);
        return;
      }
      // cases 0 and 1 carry the current progress
      int j = ((Integer)paramMessage.obj).intValue();
      localProgressBar.setProgress(j);
      // The percentage uses integer division, so 512 of 2048 gives 51200 / 2048 = 25, and any
      // fraction is truncated.
      int k = j * 100 / this.activity.contentLength;
      localTextView.setText("下载进度：" + k + "%");
    }
    super.handleMessage(paramMessage);
  }
}
