/*
 * Main-thread handler that switches a video panel between its checking state and its ready state
 * once a link check ends. TitleFetchThread posts 1 when the link resolved to a known video type
 * and 0 when it did not. Both cases look up their views inside holder.videoView, so that view must
 * already be inflated when a message arrives.
 */
package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class CheckUrlHandler extends Handler {
    final MicroBlogActivity.MicroBlogTask holder;
    CheckUrlHandler(MicroBlogActivity.MicroBlogTask holder) {
        this.holder = holder;
    }

    @Override
    public final void handleMessage(Message msg) {
        LinearLayout checkRealUrlLinearLayout = (LinearLayout) holder.videoView
                .findViewById(R.id.checkrealurl_ll);
        LinearLayout downloadVideoLinearLayout = (LinearLayout) holder.videoView
                .findViewById(R.id.downloadvideo_ll);
        switch (msg.what) {
            // Success: hide the checking row, show the download row, and enable both buttons so
            // the user can only watch or download after a real address is known.
            case 1: {
                checkRealUrlLinearLayout.setVisibility(View.GONE);
                downloadVideoLinearLayout.setVisibility(View.VISIBLE);

                Button watchNowBtn = (Button) holder.videoView
                        .findViewById(R.id.watchnow_btn);
                Button downLoadBtn = (Button) holder.videoView
                        .findViewById(R.id.download_btn);
                watchNowBtn.setEnabled(true);
                downLoadBtn.setEnabled(true);
            }
                break;
            // Failure: keep the checking row visible but stop its spinner and replace its text
            // with the failure message, leaving the download row hidden.
            case 0: {
                checkRealUrlLinearLayout.setVisibility(View.VISIBLE);
                downloadVideoLinearLayout.setVisibility(View.GONE);

                ((ProgressBar) holder.videoView
                        .findViewById(R.id.checkrealurl_pb))
                        .setVisibility(View.GONE);
                ((TextView) holder.videoView
                        .findViewById(R.id.checkrealurl_tv))
                        .setText(R.string.checkrealurl_fail_text);
            }
                break;
            // Any other code changes nothing.
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
