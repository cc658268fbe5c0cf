/*
 * Handles a failed asset-list load by toasting the network_problem string and, in the list footer,
 * hiding the listLoading spinner and showing the btnredata view in its place, so the user is no
 * longer left looking at a spinner.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class AssetListErrorCallback extends ErrorCallback {
	
	final MovieAssetActivity activity;
	
	AssetListErrorCallback(MovieAssetActivity anActivity) {
		activity = anActivity;
	}

	@Override
	public void onError(Context context, Exception e) {
		Toast.makeText(activity.activity,
				activity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();

		activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
		activity.footerView.findViewById(R.id.btnredata).setVisibility(View.VISIBLE);

	}

}
