/* Stand-in for the Aduu ad SDK (not served by any registry): it shows no ad and reports failure. */
package cn.aduu.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** An empty banner; once a listener is set it is told that no ad came. */
public class AdView extends RelativeLayout {
	private static final int NO_AD = 1;

	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextColor(int color) {
	}

	public void setBannerSize(AdViewSize size) {
	}

	public void setBackgroundTransparent(int alpha) {
	}

	public void setSingleLine(boolean singleLine) {
	}

	public void setCloseable(boolean closeable) {
	}

	public void setAdViewListener(AdListener listener) {
		this.listener = listener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (AdView.this.listener != null) {
						AdView.this.listener.onReceiveFail(NO_AD);
					}
				}
			});
		}
	}
}
