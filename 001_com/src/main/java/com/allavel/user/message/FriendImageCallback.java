/*
 * Hands a loaded bitmap to the friend-list ImageView whose tag equals the image URL. When no view
 * in the list currently carries that tag, only a warning is logged and the bitmap is dropped.
 */
package com.allavel.user.message;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.ImageCache.ImageLoadCallback;
import com.allavel.common.Logger;

final class FriendImageCallback implements ImageLoadCallback{
	final UserFriendListActivity activity;
	
	FriendImageCallback(UserFriendListActivity a0){
		activity=a0;
	}
	
	@Override
	public final void onImageLoaded(Bitmap bm, String url) {
		ImageView imageViewByTag = (ImageView)activity.getListView().findViewWithTag(url);
		if((imageViewByTag == null)){
			Logger.warn("------------>", "imageViewByTag is null");
		}
		if(imageViewByTag != null){
			imageViewByTag.setImageBitmap(bm);
		}
	}

}
