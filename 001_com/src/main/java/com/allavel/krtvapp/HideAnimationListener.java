/*
 * Animation listener that hides the given layout once its animation finishes. GONE, rather than
 * INVISIBLE, also frees the space the layout took. The start and repeat callbacks do nothing.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

final class HideAnimationListener implements Animation.AnimationListener {
	final WelcomeActivity activity;
	final LinearLayout layout;

	HideAnimationListener(final WelcomeActivity activity,
			final LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	public final void onAnimationEnd(final Animation animation) {
		layout.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(final Animation animation) {
	}

	public final void onAnimationStart(final Animation animation) {
	}
}
