/*
 * Updates the favorites screen from a login check. The "result" entry is turned into text and
 * parsed with Boolean.valueOf, so only a case-insensitive "true" counts as logged in and a missing
 * entry counts as logged out. A logged-in user gets a favorites sync and the list shown only when
 * favorites are empty or AttentionPrefs needs a sync; otherwise the screen is left as it is. A
 * logged-out user sees the login button and the not-logged-in text, while the list and the empty
 * view are hidden.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.common.task.SuccessCallback;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

final class LoginStateCallback extends SuccessCallback {
        
	final MyViewsActivity activity;
	
	LoginStateCallback(MyViewsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
	
		String isSupportPortraitLive =  result.get("result") == null ? "" : result.get("result").toString();
		Boolean isLogin =  Boolean.valueOf(isSupportPortraitLive);
		if (isLogin) {
			if(activity.favorites == null || activity.favorites.size() == 0  || AttentionPrefs.needsSync) {
			    activity.syncFavorites();
			    
			    Button btn = (Button)activity.findViewById(R.id.need_login_button);
			    btn.setVisibility(View.GONE);
				
			    TextView noAttention = (TextView)activity.findViewById(R.id.no_favorites);
				noAttention.setVisibility(View.GONE);
				
				activity.findViewById(android.R.id.list).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
			}
		} else {
			Button button = (Button)activity.findViewById(R.id.need_login_button);
			button.setVisibility(View.VISIBLE);
		
			TextView favorite_no_text = (TextView)activity.findViewById(R.id.no_favorites);
			if(favorite_no_text != null)
				favorite_no_text.setText(activity.getString(R.string.not_login_long));
			
			favorite_no_text.setVisibility(View.VISIBLE);
			
			activity.findViewById(android.R.id.list).setVisibility(View.GONE);
			activity.findViewById(R.id.empty).setVisibility(View.GONE);
		}
	}
}
