/* Stand-in for the Youmi ad SDK (not served by any registry): it shows no ad and reports failure. */
package net.youmi.android.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** An empty banner; once a listener is set it is told that no ad came. */
public class AdView extends RelativeLayout {
	private AdViewLinstener listener;

	public AdView(Context context, AdSize size) {
		super(context);
	}

	public void setAdListener(AdViewLinstener listener) {
		this.listener = listener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (AdView.this.listener != null) {
						AdView.this.listener.onFailedToReceivedAd(AdView.this);
					}
				}
			});
		}
	}
}
