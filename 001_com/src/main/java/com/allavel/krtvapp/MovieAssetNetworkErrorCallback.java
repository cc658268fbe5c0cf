/*
 * Reports a failed request by dismissing any loading dialog the activity holds, then toasting
 * network_problem in the activity's activity context. The exception itself is not shown.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class MovieAssetNetworkErrorCallback extends ErrorCallback {
	
	final MovieAssetActivity activity;

	MovieAssetNetworkErrorCallback(MovieAssetActivity anActivity) {
		activity = anActivity;
	}

	@Override
	public void onError(Context context, Exception e) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		Toast.makeText(activity.activity,
				activity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();

	}

}
