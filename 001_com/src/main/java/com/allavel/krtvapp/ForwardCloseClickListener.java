/*
 * Closes the forward screen by finishing the activity reached through the success callback's
 * owning ForwardClickListener.
 */
package com.allavel.krtvapp;

import android.view.View;

final class ForwardCloseClickListener implements View.OnClickListener {
	final ForwardSuccessCallback owner;

	ForwardCloseClickListener(ForwardSuccessCallback owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		owner.owner.activity.finish();
	}
}
