/*
 * Prompt screen that shows the intent's "text" extra and passes the intent's "action" extra, with
 * the go button's clicks, to WeiboPromptGotoClickListener; the back button closes the screen.
 * requestSyncShare asks UserService to sync the current username with the list "1,2,3,4", printing
 * any exception instead of rethrowing it.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.Logger;
import com.allavel.common.activity.BaseActivity;

public class WeiboPromptActivity extends BaseActivity {
	static String logTag = "WeiboPromptActivity";
	final Activity activity = this;

	// Binds the current user to all sync share platforms
	static void requestSyncShare(WeiboPromptActivity activity) {
		try {
			// Uses the static logTag here, unlike UserBindShareActivity, which reads its tag from
			// the instance.
			Logger.debug(logTag, "bindSyncShare!!");
			UserService us = UserService.getInstance();
			us.syncAction(us.getUsername(), "1,2,3,4", activity.activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weiboprompt);
        Intent intent = getIntent();
        String text = intent.getStringExtra("text");
        // Passed unchanged to the click listener, so a missing extra arrives there as null.
        final String action = intent.getStringExtra("action");
        ((TextView)this.findViewById(R.id.qq_prompt)).setText(text);
        Button goto_cms_button = (Button) this.findViewById(R.id.goto_qq_button);
        goto_cms_button.setOnClickListener(new WeiboPromptGotoClickListener(this, action));
        Button back_button = (Button) this.findViewById(R.id.back_button);
        back_button.setOnClickListener(new CloseActivityClickListener(this));
    }
 
}
