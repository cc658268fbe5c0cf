/*
 * Maps touch gestures to player controls: a single tap or long press toggles the controller, a
 * vertical drag on the right or left third sets volume or brightness, and a double tap switches
 * screen mode. While locked, each gesture only shows the lock button. Only a single tap calls
 * scheduleHide after showing the controller.
 */
package com.allavel.videoplayer;

import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

	final SoftVideoPlayerActivity activity;
	
	PlayerGestureListener(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	//单击事件
	public final boolean onSingleTapConfirmed(MotionEvent e)
	{
		
		if(activity.screenLocked) {
			activity.showLockButton(true);
		} else {
			if(!activity.controllerShowing) {
				activity.showController();
				activity.scheduleHide();
			} else {
				activity.hideController();
			}
			Log.d(activity.TAG, "onSingleTapConfirmed");
		}
	
		
    	return true;
	}
	
	//拖动调节声音和亮度：右侧三分之一调音量，左侧三分之一调亮度
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		
		if(activity.screenLocked) {
			activity.showLockButton(true);
			return true;
		}
		
		activity.touchUpHandler.removeMessages(0);
		// The drag is measured from the gesture's start point to the current finger as a fraction
		// of display height: starting at y 900 on a 1920-pixel display and reaching raw y 500
		// gives 400/1920, about 0.21, positive for upward drags.
		float currentX = e1.getX();
		float currentY = e1.getY();
		int lastY = (int)e2.getRawY();
		Display disp = activity.getWindowManager().getDefaultDisplay();
		int v_width = disp.getWidth();
		int v_height = disp.getHeight();
		
		float y = currentY - lastY;
		float percentage = y/v_height;
		
		// On a 1080-pixel-wide display, x above 720 adjusts volume, x below 360 adjusts
		// brightness, and the middle third does nothing.
		if(currentX > v_width * 2.0/3) {
			activity.adjustVolume(percentage);
		} else if(currentX < v_width / 3.0) {
			activity.adjustBrightness(percentage);
		}
		
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	
	//双击切换画面缩放
	public final boolean onDoubleTap(MotionEvent e)
	{
		
		if(activity.screenLocked) {
			activity.showLockButton(true);
		} else {
			if(activity.fullscreen) {
				activity.applyScreenMode(1);
			} else {
				activity.applyScreenMode(0);
			}
			Log.d(activity.TAG, "onDoubleTap");
		}
		
		return true;
	}
	
	//长按切换控制栏显示
	public final void onLongPress(MotionEvent e)
	{

		// As with the other gestures, a locked screen stops the toggle below.
		if(activity.screenLocked) {
			activity.showLockButton(true);
			return;
		}
		
		if(!activity.controllerShowing) {
			activity.showController();
		} else {
			activity.hideController();
		}
		
		Log.d(activity.TAG, "onLongPress");
	
	}
	

	
}
