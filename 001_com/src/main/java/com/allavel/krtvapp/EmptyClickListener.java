/*
 * Click listener holding a MyHistoryActivity; its onClick takes no action.
 */
package com.allavel.krtvapp;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final MyHistoryActivity activity;
	
	EmptyClickListener(MyHistoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {}
}
