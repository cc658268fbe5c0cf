/*
 * Click listener that toggles the hidelinear LinearLayout between GONE and VISIBLE. It switches
 * the hideconent image to the up drawable when showing the layout and to the down drawable when
 * hiding it.
 */
package com.allavel.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allavel.R;

final class ToggleHideClickListener implements View.OnClickListener {
	final CheckInActivity activity;

	ToggleHideClickListener(CheckInActivity paramCheckInActivity) {
		this.activity = paramCheckInActivity;
	}

	public final void onClick(View paramView) {
		try {
			// Both views are looked up on each click. Any exception, such as a missing view, is
			// swallowed, so the click then does nothing.
			ImageView localImageView = (ImageView) activity.findViewById(R.id.hideconent);
			LinearLayout localLinearLayout = (LinearLayout) activity.findViewById(R.id.hidelinear);
			// Any other visibility, such as INVISIBLE, is left as it is.
			if ((localLinearLayout.getVisibility() == View.GONE)
					&& (localLinearLayout != null)) {
				localImageView.setImageResource(R.drawable.hidecheckin_up);
				localLinearLayout.setVisibility(View.VISIBLE);
			} else if ((localLinearLayout.getVisibility() == View.VISIBLE)
					&& (localLinearLayout != null)) {
				localImageView.setImageResource(R.drawable.hidecheckin_down);
				localLinearLayout.setVisibility(View.GONE);
			}
		} catch (Exception localException) {
		}
	}
}
