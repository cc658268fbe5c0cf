/*
 * Base list screen that adds MobclickAgent analytics and the shared header buttons. onCreate
 * registers error reporting, and onResume and onPause bracket the session timing. onContentChanged
 * hooks up the home and back buttons each time a layout is set.
 */
package com.allavel.common.activity;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.allavel.R;
import com.umeng.analytics.MobclickAgent;

public class BaseListActivity extends ListActivity {

	private Context context = BaseListActivity.this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 捕获友盟错误日志
		MobclickAgent.onError(this);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();

		// onContentChanged runs after each setContentView, so the buttons are looked up here
		// rather than in onCreate; the null checks skip any button the layout lacks.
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
	
	  @Override
	  protected void onPause() {
	    super.onPause();
	    // 友盟统计时长
	    MobclickAgent.onPause(this);
	  }
	  
	  @Override
	  protected void onResume() {
	    super.onResume();
	    // 友盟统计时长
	    MobclickAgent.onResume(this);
	  }
}
