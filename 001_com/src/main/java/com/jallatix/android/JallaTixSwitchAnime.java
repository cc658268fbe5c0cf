package com.jallatix.android;

import android.view.animation.Animation;

/**
 * How a new ad replaces the shown one.
 */
abstract class JallaTixSwitchAnime {
	abstract Animation getSwichInAnime(int adSizeType);

	abstract Animation getSwitchOutAnime(int adSizeType);
}
