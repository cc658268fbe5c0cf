/*
 * The dialog's external-player button starts ThirdPartyVideoPlayerActivity with every playlist URL
 * in order, the valid seconds, video type and real-file-path flag, then finishes this activity
 * with RESULT_CANCELED. Only the first item's referer is passed, and only when it is non-null.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

final class ThirdPartyPlayerListener implements DialogInterface.OnClickListener{

	final ErrorListener2 owner;
	
	ThirdPartyPlayerListener(ErrorListener2 owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(owner.activity, ThirdPartyVideoPlayerActivity.class);
		ArrayList<String> urls = new ArrayList<String>();
		
		for(int i=0;i<owner.activity.playlist.size();i++)
		{			
			urls.add(Uri.parse(owner.activity.playlist.get(i).url).toString());
		}
		intent.putExtra("valid", owner.activity.validSeconds);
		intent.putExtra("videoType", owner.activity.videoType);
		intent.putExtra("isRealfilepath", owner.activity.isRealFilePath);
		// The playlist must be non-empty here, since get(0) is read for the referer.
		if(owner.activity.playlist.get(0).referer != null) intent.putExtra("referer", owner.activity.playlist.get(0).referer);
		intent.putStringArrayListExtra("urls", urls);
		owner.activity.startActivity(intent);
		
		owner.activity.setResult(Activity.RESULT_CANCELED);
		owner.activity.finish();
		
	}

}
