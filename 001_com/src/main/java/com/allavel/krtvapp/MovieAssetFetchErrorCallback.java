/*
 * On a failed fetch, dismisses the activity's loading dialog if one exists and toasts
 * network_problem. It uses the activity's activity field as the toast context rather than the
 * context passed in.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class MovieAssetFetchErrorCallback extends ErrorCallback {

	final MovieAssetActivity activity;

	MovieAssetFetchErrorCallback(MovieAssetActivity anActivity) {
		activity = anActivity;
	}

	@Override
	public void onError(Context context, Exception e) {
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
		Toast.makeText(activity.activity, activity.getString(R.string.network_problem), Toast.LENGTH_SHORT)
				.show();
	}

}
