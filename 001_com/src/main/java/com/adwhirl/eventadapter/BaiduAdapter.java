/*
 * Hosts Baidu ads in a RelativeLayout that init adds to the AdWhirl layout at full width and
 * content height, hands to an AdService together with a BaiduAdListener, and then schedules the
 * layout's rotation. dispose hides and removes that container, so listener callbacks that arrive
 * later see it as GONE and do nothing.
 */
package com.adwhirl.eventadapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.baidu.mobads.AdService;
import com.baidu.mobads.AdViewListener;

/**
 * Adapter class for handling Baidu ad requests.
 *
 */
public final class BaiduAdapter extends Adapter.AbstractAdapter {

    /**
     * Has no initializer: init sets it while the super constructor runs, and a Java field
     * initializer would run afterwards and reset it to null.
     */
    RelativeLayout container;

    public BaiduAdapter(AdWhirlLayout layout) {
        super(layout);
    }

    /**
     * Do any initialization here.
     */
    @Override
    protected final void init() {
        Log.d("AdWhirl SDK", "baidu->init");

        AdWhirlLayout layout = getLayout();
        if (layout != null) {
            container = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams layoutParams
            = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.addView(container, layoutParams);

            AdViewListener adListener = new BaiduAdListener(this);
            // The AdService object is not kept; results come back only through the listener.
            new AdService(getActivity(), container, layoutParams, adListener);

            scheduleRotation();
            Log.d("AdWhirl SDK", "baidu->rotateThreadedDelayed");
        }
    }

    /**
     * Clean up the Baidu ad resources.
     */
    @Override
    public final void dispose() {
        Log.d("AdWhirl SDK", "baidu->dispose");

        AdWhirlLayout layout = getLayout();
        if (layout != null && container != null) {
            container.setVisibility(View.GONE);
            layout.removeView(container);
            Log.d("AdWhirl SDK", "baidu->removed");
        }

        super.dispose();
    }
}
