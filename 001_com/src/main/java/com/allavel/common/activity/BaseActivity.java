package com.allavel.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.allavel.R;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();

		// Same optional buttons as the list and tab bases.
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
