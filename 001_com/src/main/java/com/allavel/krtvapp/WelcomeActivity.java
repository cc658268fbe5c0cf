/*
 * Start-up screen: on the first launch of each version code it shows a swipeable tutorial when the
 * isshowtutorial string is true; otherwise it posts a what=1 message three seconds ahead and
 * starts AdConfigThread to fetch the ad settings. loadAd either hands the callback to a
 * full-screen ad factory or calls it at once with what=1. Leaving by back marks the tutorial as
 * seen for this version and opens MyKSActivity. onDestroy clears messageHandler so queued messages
 * do not fire afterwards.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allavel.adwhirl.AdInfo;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
	private final String tag = "WelcomeActivity";
	
	private final int startPage = 0;
	/**
	 * Stays 0 if the package lookup fails, making the preference key "isfirst0".
	 */
	int versionCode = 0;//版本号

	/**
	 * Sets the page count; showTutorial shows images for every index but the last, which becomes
	 * the lastpage layout.
	 */
	int[] guideImages = {R.drawable.guide_1,
						R.drawable.guide_2,
						R.drawable.guide_3};
	
	 private ViewPager guidePager; 
	 private List<View> guidePages; 
	 private ImageView[] guideDots; 
	 private ViewGroup dotsLayout; 


	/** 广告页配置 */
	AdInfo adConfig = null;
	private ImageView dotView;
	
	private DisplayMetrics displayMetrics = null;

	private Handler messageHandler = null;

	private final class GuidePagerAdapter extends PagerAdapter{  
		   
        @Override  
        public final int getCount() {  
                return guidePages.size();  
        }  
        @Override  
        public final boolean isViewFromObject(View arg0, Object arg1) {  
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return arg0 == arg1;  
        }  

        @Override  
        public final void destroyItem(View container, int position, Object object) {  
                ((ViewPager) container).removeView((View)object);   
        }  
        
        @Override  
        public final Object instantiateItem(View container, int position) {  
                ((ViewPager) container).addView(guidePages.get(position));   
                return guidePages.get(position);  
        }  
        @Override  
        public final void finishUpdate(View arg0) {}  
        @Override  
        public final void restoreState(Parcelable arg0, ClassLoader arg1) {}  
        @Override  
        public final Parcelable saveState() {  
                // Nothing is saved, so the pager's state is not restored after recreation.
                return null;  
        }  
        @Override  
        public final void startUpdate(View arg0){}
	} 
	
	final class GuidePageChangeListener implements ViewPager.OnPageChangeListener { 

		@Override  
		public final void onPageScrollStateChanged(int arg0) {  
              
		}  
		@Override  
		public final void onPageScrolled(int arg0, float arg1, int arg2) {  
              
		}  
		@Override  
		public final void onPageSelected(int position) {  
			for (int i = 0; i < guideDots.length; i++) { 
				// The selected dot is set on every pass and the rest turned off, e.g. position 1
				// of 3 leaves dots 0 and 2 off and dot 1 on.
				guideDots[position].setBackgroundResource(R.drawable.lzx_dot_on); 
				if (position != i) { 
					  guideDots[i].setBackgroundResource(R.drawable.lzx_dot_off); 
				 } 
			 } 
		}  
	}  
	
	/**
	 * 有广告配置时加载广告，否则直接通知回调
	 */
	static void loadAd(WelcomeActivity activity, Handler.Callback callback){
		// With no ad settings the callback runs at once, on the calling thread, with what=1.
		if (activity.adConfig != null) {
			AdInfo adConfig = activity.adConfig;
			new com.adwhirl.fullad.FullscreenAdapterFactory("kuaishou", activity, callback, adConfig);
		}
		else {
			Message msg = new Message();
			msg.what = 1;
			callback.handleMessage(msg);
		}
	}
	
	/**
	 * 隐藏加载界面
	 */
	public final void hideLoading(){
		 LinearLayout loading = (LinearLayout) findViewById(R.id.systemLoading);
		 // Slides the loading panel left by its own width over 300 ms; the listener is given the
		 // panel too.
		 TranslateAnimation anim = new TranslateAnimation(
						   Animation.RELATIVE_TO_SELF, 0, 
						   Animation.RELATIVE_TO_SELF, -1.0f,
	                       Animation.RELATIVE_TO_SELF, 0, 
	                       Animation.RELATIVE_TO_SELF, 0);
		 anim.setDuration(300);
		 loading.startAnimation(anim);
		 anim.setAnimationListener( new HideAnimationListener(this,loading));
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving by back drops the pending hand-on, so neither it nor the start-up ad's answer,
		// which checks for it, opens another screen before this one is destroyed.
		if (messageHandler != null) {
			messageHandler.removeCallbacksAndMessages(null);
		}
		
		try {
			// Re-read so the key written below matches the isfirst key onCreate checked; on
			// failure it keeps the earlier value.
			versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		}
		catch(Exception ex){}
		
		// Writing false for this version stops the tutorial on later launches until the version
		// code changes.
		PreferenceSettings.putBooleanPref(getApplication(), "tutorial", "isfirst" + versionCode, false);     
		Intent intent = new Intent();		 
		intent.setClass(this, MyKSActivity.class);		
		startActivity(intent);
		
		WelcomeActivity.this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		
		WelcomeHandlerCallback callback = new WelcomeHandlerCallback(this);
		//处理广告配置产生的消息
		messageHandler = new WelcomeHandler(this);
		
		int height = this.getResources().getDisplayMetrics().heightPixels;
		int width  = this.getResources().getDisplayMetrics().widthPixels;
		
		try {
			versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			
		}
		catch(Exception ex){
		}
		
		String isShowTutorial = getString(R.string.isshowtutorial);
		boolean isShow = Boolean.parseBoolean(isShowTutorial);
		// Defaults to true, so a fresh install or a new version code with no stored key shows the
		// tutorial.
		boolean isFirst = PreferenceSettings.getBooleanPref(getApplication(), "tutorial", "isfirst" + versionCode,true);
		
		if (isShow && isFirst) {
			showTutorial(callback);
		} 
		else {
			Message msg = new Message();
			msg.what = 1;
			// The what=1 message is queued three seconds out while the ad settings thread runs
			// with the same handler and callback.
			messageHandler.sendMessageDelayed(msg, 3000);
			new AdConfigThread(this, messageHandler, callback).start();
		}
		
	}

	/**
	 * 首次运行时展示教程页
	 */
	final void showTutorial(Handler.Callback callback) {
		MobclickAgent.onEvent(this,"guide_first_open");
		LinearLayout loading = (LinearLayout) findViewById(R.id.systemLoading);
		FrameLayout guideLayout = (FrameLayout) findViewById(R.id.flayoutguide);
		loading.setVisibility(View.GONE);
		guideLayout.setVisibility(View.VISIBLE);
		
		guidePages = new ArrayList<View>();
		
		for (int i=0;i<guideImages.length;i++) {
			// Only the final page carries the button and check box; its listener gets the check
			// box and the callback.
			if (i == guideImages.length - 1) {
				LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
				View view = inflater.inflate(R.layout.lastpage, null);
				
				Button btnCheck = (Button) view.findViewById(R.id.btn01);					
				CheckBox cbTurnOver = (CheckBox) view.findViewById(R.id.cbx01);					
				btnCheck.setOnClickListener(new TutorialCheckClickListener(this,cbTurnOver,callback));
				guidePages.add(view);	
			}
			else {
				// If building an image page fails, even with an Error such as OutOfMemoryError,
				// that page is dropped and the pager shows fewer pages.
				try {
					RelativeLayout relativeLayout = new RelativeLayout(this);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);						
					ImageView imgGuide = new ImageView(this);
					imgGuide.setScaleType(ImageView.ScaleType.FIT_XY);
					imgGuide.setImageResource(guideImages[i]);															
					relativeLayout.addView(imgGuide, params);						
					guidePages.add(relativeLayout);
				} 
				catch(Exception ex){
					ex.printStackTrace();
				}
				catch(Error er){
					er.printStackTrace();
				}
			}
		}
		
		// Sized from the pages actually built, not from guideImages, so dots and pages stay
		// one-to-one.
		guideDots = new ImageView[guidePages.size()];
		dotsLayout = (ViewGroup)findViewById(R.id.dotslayout);
		guidePager = (ViewPager)findViewById(R.id.guidePages);
	
		 for (int i = 0; i < guidePages.size(); i++) { 
	           	dotView = new ImageView(this);
	        	// Each dot is 9 by 9 pixels with 20-pixel margins on the left and right; the first
	        	// starts on.
	        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(9,9 );
	        	lp.setMargins(20,0, 20, 0);
	        	dotView.setLayoutParams(lp); 
	        	guideDots[i] = dotView;
	        	if (i == 0) { 
	        		guideDots[i].setBackgroundResource(R.drawable.lzx_dot_on); 
	        		} 
	        	else { 
	        		guideDots[i].setBackgroundResource(R.drawable.lzx_dot_off); 
	        		} 
		  	}
		
		guidePager.setAdapter(new GuidePagerAdapter());
		guidePager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	@Override
	protected void onDestroy() {		
		if (messageHandler != null) {
			// Drops the pending delayed message and any others so none reaches this activity after
			// it is destroyed.
			messageHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

}
