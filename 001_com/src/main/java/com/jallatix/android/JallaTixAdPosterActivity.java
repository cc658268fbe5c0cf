/*
 * Full-screen activity that shows an ad view held in the static entities map under an integer id.
 * The caller must store a PosterEntity under the id before starting this activity with that id in
 * the adview extra. onCreate detaches the view from any old parent, shows it and calls
 * showAdView() in its page. onDestroy detaches and destroys the view and removes the entry, and an
 * unknown id makes the activity finish at once.
 */
package com.jallatix.android;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;

public class JallaTixAdPosterActivity extends Activity {

	static final class PosterEntity {
		public Activity mActivity;
		public JallaTixAdView mAdView;
	}

	private int adId;

	/**
	 * Static, so it is shared by all instances and outlives each activity. Entries are keyed by
	 * the id passed in the adview extra.
	 */
	static HashMap<Integer, PosterEntity> entities = new HashMap<Integer, PosterEntity>(
			4);

	public JallaTixAdPosterActivity() {
		super();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, and it does here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A missing extra gives 0, which finds an entity only if one was stored under 0.
		adId = getIntent().getIntExtra("adview", 0);
		if (entities.containsKey(adId)) {
			PosterEntity entity = entities.get(adId);
			entity.mActivity = this;
			entities.put(adId, entity);
			// A view can have only one parent, so it is taken out of its old container first.
			// setContentView would throw otherwise.
			ViewParent p = entity.mAdView.getParent();
			if (p != null) {
				ViewGroup vg = (ViewGroup) p;
				vg.removeView(entity.mAdView);
				vg.removeAllViews();
			}
			setContentView(entity.mAdView);
			entity.mAdView.adWebView.loadUrl("javascript:showAdView()");
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (entities.containsKey(adId)) {
			PosterEntity entity = entities.get(adId);
			// The entry is removed only when it holds an ad view. An entry whose mAdView is null
			// stays in the map.
			if (entity.mAdView != null) {
				entity.mActivity = null;
				ViewParent p = entity.mAdView.getParent();
				if (p != null) {
					ViewGroup vg = (ViewGroup) p;
					vg.removeView(entity.mAdView);
					vg.removeAllViews();
				}
				entity.mAdView.destoryAdView();
				entities.remove(adId);
			}
		}
	}
}
