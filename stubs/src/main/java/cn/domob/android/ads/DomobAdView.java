/* Stand-in for the Domob ad SDK (not served by any registry): it shows no ad and reports "no fill". */
package cn.domob.android.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** An empty banner; once a listener is set it is told that no ad came. */
public class DomobAdView extends RelativeLayout {
	private DomobAdEventListener listener;

	public DomobAdView(Activity activity, String publisherId, String placementId, String adSize, boolean autoRefresh) {
		super(activity);
	}

	public void setAdEventListener(DomobAdEventListener listener) {
		this.listener = listener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (DomobAdView.this.listener != null) {
						DomobAdView.this.listener.onDomobAdFailed(DomobAdView.this, DomobAdManager.ErrorCode.NO_FILL);
					}
				}
			});
		}
	}
}
