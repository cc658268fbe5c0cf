/*
 * Supplies a horizontal slide for ad switching: the new view enters from one ad width to the left,
 * and the old one leaves to the right by that width, each over one second.
 */
package com.jallatix.android;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class JallaTixTranslateL2RAnime extends JallaTixSwitchAnime
{

	@Override
	public Animation getSwichInAnime(int adSizeType) {
		Animation inAnim = new TranslateAnimation(
        		-JallaTixAdSize.width(adSizeType), 0, 0, 0);
    			inAnim.setDuration(1000);
                return inAnim;
	}

	@Override
	public Animation getSwitchOutAnime(int adSizeType) {
		Animation outAnim = new TranslateAnimation(
        		0, JallaTixAdSize.width(adSizeType), 0, 0);
    			outAnim.setDuration(1000);
                return outAnim;
	}

}
