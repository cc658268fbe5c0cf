/*
 * Shows the exchangelist_activity layout, which appears as the software recommendation tab, with
 * no other behavior of its own.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.os.Bundle;

public class ExchangeListActivity extends Activity {

	private String tag = "ExchangeListActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.exchangelist_activity);	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	
}
