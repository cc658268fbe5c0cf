/*
 * Opens a list dialog, titled with the search label, over the director and actor names
 * AssetInfoLoadedCallback collected; SearchItemClickListener handles the pick by reading
 * activity.keys at the chosen index.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class SearchDirectorListener implements View.OnClickListener {
	final AssetInfoLoadedCallback owner;
	final Context context;
	final CharSequence[] items;

	SearchDirectorListener(AssetInfoLoadedCallback owner, Context context,
			CharSequence[] items) {
		this.owner = owner;
		this.context = context;
		this.items = items;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this.context);
		builder2.setTitle(this.owner.activity
				.getString(R.string.search_btn))
				.setItems(this.items, new SearchItemClickListener(this))
				.create().show();
	}
}
