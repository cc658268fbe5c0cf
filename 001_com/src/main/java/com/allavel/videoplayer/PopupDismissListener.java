package com.allavel.videoplayer;

import android.content.Context;
import android.view.View;

import com.allavel.common.PreferenceSettings;

//pop窗口除去外部的剩他部分的点击事件：
final class PopupDismissListener implements View.OnClickListener {

	final PopupIdleHandler owner;
	
	PopupDismissListener(PopupIdleHandler owner) {
		this.owner = owner;
	}
	
	/**
	 * Closing the tutorial overlay also toggles play/pause through the play button and records
	 * "videoplayer_jc" as "1" in default preferences.
	 */
	public final void onClick(View v) {
		
		//如果点击的是ad浮动框,关闭广告浮层
		if(owner.activity.lockPopup != null) {
			owner.activity.lockPopup.dismiss();
			// Cleared after dismissal, so later checks of lockPopup see the overlay as gone.
			owner.activity.lockPopup = null;
		}
		
		owner.activity.playButton.performClick();   //点击播放按钮
		
		PreferenceSettings.putDefaultString((Context) owner.activity.getApplication(), "videoplayer_jc", "1");
		
	}
	
	
}
