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
	public final WeakReference<Activity> a;
	/** Handler of the UI thread. */
	public final Handler b = new Handler();
	/** The config and the rollover order. */
	public final AdWhirlManager j;
	public final AdWhirlManager adWhirlManager;

	private Adapter adapter;
	private InterstitialAdapter interstitialAd;
	private final Runnable rotation = new RotateRunnable(this);

	public AdWhirlLayout(Activity activity, String keyAdWhirl) {
		super(activity);
		a = new WeakReference<Activity>(activity);
		j = adWhirlManager = new AdWhirlManager(keyAdWhirl);
		new Thread(new ConfigFetchRunnable(this)).start();
	}

	/** Shows the ad of a network picked by weight. */
	void rotateAd() {
		Activity activity = a.get();
		if (activity != null && !activity.isFinishing()) {
			handleAd(j.getRation());
		}
	}

	private void handleAd(PrioritizedAdConfig ration) {
		if (adapter != null) {
			adapter.dispose();
			adapter = null;
		}
		if (ration == null) {
			b();
			return;
		}
		if (getTag() instanceof GmAdWhirlEventHandler) {
			adapter = ((GmAdWhirlEventHandler) getTag()).createAdapter(ration.name);
			if (adapter == null) {
				c();
			}
		}
	}

	/** Rotates to another ad after the configured interval. */
	public void b() {
		b.removeCallbacks(rotation);
		b.postDelayed(rotation, j.style.refreshInterval * 1000L);
	}

	/** The ad failed: shows the next network by priority. */
	public void c() {
		b.post(new RolloverRunnable(this));
	}

	void rollover() {
		handleAd(j.getRollover());
	}

	/** The ad was shown. */
	public void d() {
		j.count("impression");
	}

	/** The ad was clicked. */
	public void e() {
		j.count("click");
	}

	public void setInterstitialAd(InterstitialAdapter interstitialAd) {
		this.interstitialAd = interstitialAd;
	}

	/** Makes the given view the one ad shown in the layout. */
	public static final class g implements Runnable {
		private final AdWhirlLayout layout;
		private final View view;

		public g(AdWhirlLayout layout, View view) {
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
			layout.b();
		}
	}
}
