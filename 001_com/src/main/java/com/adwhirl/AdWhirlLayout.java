package com.adwhirl;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.adwhirl.eventadapter.Adapter;
import com.adwhirl.eventadapter.GmAdWhirlEventHandler;
import com.adwhirl.interstitial.InterstitialAdapter;
import com.adwhirl.model.PrioritizedAdConfig;

import java.lang.ref.WeakReference;

/**
 * The banner slot: shows the ad of one network at a time, picked from the server's config by
 * weight, rolls over to the next network by priority when an ad fails, and rotates after the
 * configured interval. The adapters are made by the GmAdWhirlEventHandler set as this view's tag.
 */
public class AdWhirlLayout extends RelativeLayout {
	/** The activity, held weakly. */
	public final WeakReference<Activity> activityReference;
	/** Handler of the UI thread. */
	public final Handler handler = new Handler();
	/** The config and the rollover order. */
	public final AdWhirlManager adWhirlManager;

	private Adapter adapter;
	private InterstitialAdapter interstitialAd;
	private final Runnable rotation = new RotateRunnable(this);

	public AdWhirlLayout(Activity activity, String keyAdWhirl) {
		super(activity);
		activityReference = new WeakReference<Activity>(activity);
		adWhirlManager = new AdWhirlManager(keyAdWhirl);
		new Thread(new ConfigFetchRunnable(this)).start();
	}

	/** Shows the ad of a network picked by weight. */
	void rotateAd() {
		Activity activity = activityReference.get();
		if (activity != null && !activity.isFinishing()) {
			handleAd(adWhirlManager.getRation());
		}
	}

	private void handleAd(PrioritizedAdConfig ration) {
		if (adapter != null) {
			adapter.dispose();
			adapter = null;
		}
		if (ration == null) {
			scheduleRotation();
			return;
		}
		if (getTag() instanceof GmAdWhirlEventHandler) {
			adapter = ((GmAdWhirlEventHandler) getTag()).createAdapter(ration.name);
			if (adapter == null) {
				postRollover();
			}
		}
	}

	/** Rotates to another ad after the configured interval. */
	public void scheduleRotation() {
		handler.removeCallbacks(rotation);
		handler.postDelayed(rotation, adWhirlManager.style.refreshInterval * 1000L);
	}

	/** The ad failed: shows the next network by priority. */
	public void postRollover() {
		handler.post(new RolloverRunnable(this));
	}

	void rollover() {
		handleAd(adWhirlManager.getRollover());
	}

	/** The ad was shown. */
	public void countImpression() {
		adWhirlManager.count("impression");
	}

	/** The ad was clicked. */
	public void countClick() {
		adWhirlManager.count("click");
	}

	public void setInterstitialAd(InterstitialAdapter interstitialAd) {
		this.interstitialAd = interstitialAd;
	}

	/** Makes the given view the one ad shown in the layout. */
	public static final class ViewAdRunnable implements Runnable {
		private final AdWhirlLayout layout;
		private final View view;

		public ViewAdRunnable(AdWhirlLayout layout, View view) {
			this.layout = layout;
			this.view = view;
		}

		@Override
		public void run() {
			for (int i = layout.getChildCount() - 1; i >= 0; i--) {
				if (layout.getChildAt(i) != view) {
					layout.removeViewAt(i);
				}
			}
			if (view.getParent() == null) {
				layout.addView(view, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}
			layout.scheduleRotation();
		}
	}
}
