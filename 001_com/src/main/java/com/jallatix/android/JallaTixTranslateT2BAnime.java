/*
 * Supplies a vertical slide for ad switching: the new view drops in from one ad height above, and
 * the old one moves down by that height, each over 1000 ms.
 */
package com.jallatix.android;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class JallaTixTranslateT2BAnime extends JallaTixSwitchAnime
{

	@Override
	public Animation getSwichInAnime(int adSizeType) {
		Animation inAnim1 = new TranslateAnimation(0, 0,
        		-JallaTixAdSize.height(adSizeType), 0);
    			inAnim1.setDuration(1000);
                return inAnim1;
	}

	@Override
	public Animation getSwitchOutAnime(int adSizeType) {
		Animation outAnim1 = new TranslateAnimation(0, 0, 0,
        		JallaTixAdSize.height(adSizeType));
    			outAnim1.setDuration(1000);
                return outAnim1;
	}
	

}
