/*
 * Tracks the vertical direction of a touch for the seek-bar screen. On ACTION_DOWN it saves the
 * start Y. On move or up it sets movedDown when the finger is below that point, and on up it also
 * schedules the bar timer. Returning false lets the view handle the touch as well.
 */
package com.allavel.common.activity;

import android.view.MotionEvent;
import android.view.View;

final class SeekBarTouchListener implements View.OnTouchListener {
	
     @Override
     public boolean onTouch(View view, MotionEvent motionevent) {
    	 switch (motionevent.getAction())
         {
           case 0:
             this.activity.touchStartY = motionevent.getY();
             break;
           case 1:
             this.activity.movedDown = (motionevent.getY() - this.activity.touchStartY > 0.0F);
             activity.seekBarTimer.schedule(3000L);
             break;
           case 2:
             this.activity.movedDown = (motionevent.getY() - this.activity.touchStartY > 0.0F);
             break;
           default:
             break;
         }
         return false;
     }
	
		 SeekBarTouchListener(	CommonSeekBarListActivity commonseekbarlistactivity)
	   {
	       super();
	       activity = commonseekbarlistactivity;
	   }
		
		final CommonSeekBarListActivity activity;

}
