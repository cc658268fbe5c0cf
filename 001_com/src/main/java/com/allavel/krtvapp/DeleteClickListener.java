/*
 * Click handler for the delete button that hands deletion of the current selection to
 * NewDownAssetActivity.deleteSelectedAssets.
 */
package com.allavel.krtvapp;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	final EditToggleListener parent;

	DeleteClickListener(EditToggleListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		NewDownAssetActivity.deleteSelectedAssets(parent.activity);
	}

}
