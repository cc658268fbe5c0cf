/*
 * Provides one-second opacity fades for view switching: the in-animation goes from fully
 * transparent to opaque, and the out-animation does the reverse.
 */
package com.jallatix.android;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class JallaTixFadeAnime extends JallaTixSwitchAnime {

	@Override
	public Animation getSwichInAnime(int width) {
		AlphaAnimation mAnimation = new AlphaAnimation(0.0F, 1.0F);
		mAnimation.setDuration(1000L);
		return mAnimation;
	}

	@Override
	public Animation getSwitchOutAnime(int width) {
		AlphaAnimation mAnimation = new AlphaAnimation(1.0F, 0.0F);
		mAnimation.setDuration(1000L);
		return mAnimation;
	}

}
