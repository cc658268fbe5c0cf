/*
 * Shows a square Baidu ad inside the layout's container. The constructor resizes the container
 * once. The AdView is created only when show() runs while not shown, hide() removes it and re-arms
 * show(), and destroy() removes it and drops the reference.
 */
package com.allavel.pausing;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;

public final class BaiduPausingAdapter extends PausingAdapter {
	String tag="PausingAdapter_Baidu";

	AdView adView = null;
	boolean shown=false;
	
	BaiduPausingAdapter(PausingAdLayout layout) {
		super(layout);
		
		LinearLayout container = getLayout().container;
		Activity activity=(Activity)getContext();
		ViewGroup.LayoutParams params = container.getLayoutParams();

		// height: the screen's shorter side minus 130dp; width: 6:5 of the height
		if(getContext().getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
			// Example: landscape with heightPixels 1080 and density 3 gives 1080 - 390 = 690
			// pixels.
			params.height=(int)(activity.getResources().getDisplayMetrics().heightPixels-activity.getResources().getDisplayMetrics().density*130);
		}else{
			params.height=(int)(activity.getResources().getDisplayMetrics().widthPixels-activity.getResources().getDisplayMetrics().density*130);
		}
		// The multiply runs before the integer divide, so 690 * 6 / 5 = 828 with no early
		// truncation.
		params.width=params.height*6/5;

		container.setLayoutParams(params);
	}
	
	@Override
	final void show(){
		// The flag stops a second AdView from being stacked in the container while one is already
		// added.
		if(!shown) {
			shown=true;
            this.adView=new AdView(getContext(),AdSize.Square,null);
            this.adView.setListener(new BaiduAdListener(this));
            this.adView.setVisibility(android.view.View.VISIBLE);
			getLayout().container.addView(this.adView);
		}
	}
	
	@Override
	final void hide() {
		shown=false;
		// The view is removed but the reference is kept; the next show() replaces it with a new
		// AdView.
		removeAdView();
	}
	
	@Override
	final void destroy() {
		if(this.adView!=null) {
			getLayout().container.removeView(this.adView);
			this.adView=null;
		}
	}
	
	/**
	 * Leaves adView set, unlike destroy(), so the object can still be reached after removal.
	 */
	final void removeAdView() {
		if(this.adView!=null) {
			getLayout().container.removeView(this.adView);
		}
	}
}
