/*
 * Clears the asset-code scroll strip and both tab columns of the episode screen, then calls
 * loadVideoInfo(true) so the tabs can be filled again from the loaded data.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

final class ClearTabsClickListener implements View.OnClickListener
{
	final MovieEpisodeActivity activity;

	ClearTabsClickListener(MovieEpisodeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		HorizontalScrollView horizontalscrollview = (HorizontalScrollView)activity.findViewById(R.id.scrollAssetcodeView);
		// Only the scroll view is checked for null before it is cleared.
		if(horizontalscrollview != null)
			horizontalscrollview.removeAllViews();
		LinearLayout linearlayout = (LinearLayout)activity.findViewById(R.id.lefttab);
		LinearLayout linearlayout1 = (LinearLayout)activity.findViewById(R.id.righttab);
		linearlayout.removeAllViews();
		linearlayout1.removeAllViews();
		activity.loadVideoInfo(true);
	}
}
