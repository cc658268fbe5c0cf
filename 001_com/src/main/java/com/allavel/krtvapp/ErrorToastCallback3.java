/*
 * Error callback that dismisses the loading dialog if one exists, then shows the exception's own
 * message in a long toast. NetworkErrorCallback2, by contrast, always shows a fixed network
 * message.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class ErrorToastCallback3 extends ErrorCallback {
    final MovieAssetActivity movieAssetActivity;

    ErrorToastCallback3(MovieAssetActivity movieAssetActivity) {
        this.movieAssetActivity = movieAssetActivity;
    }

    @Override
    public final void onError(Context context, Exception ex) {
        if (movieAssetActivity.loadingDialog != null) {
            movieAssetActivity.loadingDialog.dismiss();
        }
        Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
    }
}
