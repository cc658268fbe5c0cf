/*
 * Click listener that ignores every click, so the clicked view does nothing.
 */
package com.allavel.krtvapp;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final MyViewsActivity.ListOwner owner;

	NoOpClickListener(MyViewsActivity.ListOwner owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
	}

}
