/*
 * Toggles the asset introduction between abbreviated and full text each time an image view is
 * clicked. The view's tag holds the state and the icon is swapped to match.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.common.StringUtils2;

final class IntroToggleListener implements android.view.View.OnClickListener {
    final MovieAssetActivity movieAssetActivity;
    final TextView tv;

    IntroToggleListener(MovieAssetActivity movieAssetActivity, TextView textView) {
        this.movieAssetActivity = movieAssetActivity;
        tv = textView;
    }

    public final void onClick(View v) {
        ImageView iv = (ImageView) v;
        // A "show" tag switches to the abbreviated text, sets the tag to "hide" and the icon to
        // R.drawable.show. Any other tag switches to the full text, sets the tag to "show" and the
        // icon to hide. The tag must be set before the first click, because toString is called on
        // it.
        if ("show".equals(iv.getTag().toString())) {
            String sIntro = StringUtils2.abbreviate(movieAssetActivity.asset.getIntroduction().trim()).trim();
            tv.setText(movieAssetActivity.getString(R.string.assetIntroductionLabel) + sIntro);
            iv.setTag("hide");
            iv.setImageResource(R.drawable.show);
            return;
        }
        tv.setText(movieAssetActivity.getString(R.string.assetIntroductionLabel) + movieAssetActivity.asset.getIntroduction().trim());
        iv.setTag("show");
        iv.setImageResource(R.drawable.hide);
    }
}
