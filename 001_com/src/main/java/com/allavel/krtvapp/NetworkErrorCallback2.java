/*
 * Error callback that dismisses the loading dialog if present and shows a short, fixed
 * network_problem toast. Unlike ErrorToastCallback3, it never shows the exception's details.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class NetworkErrorCallback2 extends ErrorCallback {
    final MovieAssetActivity movieAssetActivity;

    NetworkErrorCallback2(MovieAssetActivity movieAssetActivity) {
        this.movieAssetActivity = movieAssetActivity;
    }

    @Override
    public final void onError(Context context, Exception ex) {
        if (movieAssetActivity.loadingDialog != null) {
            movieAssetActivity.loadingDialog.dismiss();
        }
        Toast.makeText(movieAssetActivity.activity, movieAssetActivity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
    }
}
