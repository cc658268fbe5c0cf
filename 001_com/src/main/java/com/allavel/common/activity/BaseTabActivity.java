/*
 * Tab-host base screen that, after each content change, shows the home button and sets its click
 * action, then sets the back button's action; a button missing from the layout is skipped, and no
 * analytics calls are made.
 */
package com.allavel.common.activity;

import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.allavel.R;

public class BaseTabActivity extends TabActivity {
	private Context context = BaseTabActivity.this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();

		Button btnGoHome = (Button) findViewById(R.id.btngohome);
		if (btnGoHome != null) {
			btnGoHome.setVisibility(View.VISIBLE);
			btnGoHome.setOnClickListener(new GoHomeClickAction(this));
		}
		
		Button btnBack = (Button) findViewById(R.id.logout_back_button);
		if (btnBack != null) {
			btnBack.setOnClickListener(new LogoutBackClickAction(this));
		}
	}

}
