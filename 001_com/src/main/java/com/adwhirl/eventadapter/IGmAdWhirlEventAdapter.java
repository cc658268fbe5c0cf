package com.adwhirl.eventadapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

/**
 * Adapters for custom events; their base gives the Adapter.AbstractAdapter steps the names
 * these adapters use.
 */
public interface IGmAdWhirlEventAdapter extends Adapter {

	public static abstract class GmAdWhirlCustomEventAdapter extends Adapter.AbstractAdapter implements IGmAdWhirlEventAdapter {

		public GmAdWhirlCustomEventAdapter(AdWhirlLayout adWhirlLayout, Object param) {
			super(adWhirlLayout);
		}

		/** Nothing here: GmAdWhirlEventHandler calls init(Object) once the adapter is built. */
		@Override
		protected final void init() {
		}

		protected abstract void init(Object param);

		public AdWhirlLayout getAdwhirlLayout() {
			return getLayout();
		}

		public Activity getAdwhirlActivity() {
			return getActivity();
		}

		public void gmEventAdapterLog(String message) {
			Log.d("AdWhirl SDK", message);
		}

		public boolean isActiveAdView(View view) {
			return isViewVisible(view);
		}

		public boolean isAdFetchDone() {
			return isRolledOver();
		}

		/** The flag is one-way, as in Adapter.AbstractAdapter. */
		public void setAdFetchDone(boolean done) {
			if (done) {
				markRolledOver();
			}
		}

		public void countImpression() {
			notifyAdFilled();
		}

		public void countClick() {
			notifyAdClicked();
		}

		public void doRollover() {
			rollover();
		}

		public void rotateThreadedDelayed() {
			scheduleRotation();
		}

		/** The first ad came: resets the rollover order and shows the view alone. */
		public void resetRollover(View view) {
			AdWhirlLayout layout = getLayout();
			if (layout != null) {
				layout.adWhirlManager.resetRollover();
				layout.handler.post(new AdWhirlLayout.ViewAdRunnable(layout, view));
			}
		}

		public void resetRolloverOnly() {
			AdWhirlLayout layout = getLayout();
			if (layout != null) {
				layout.adWhirlManager.resetRollover();
			}
		}
	}
}
