/*
 * Shows a dialog titled search_btn that lists the given items. A pick goes to
 * SearchItemClickListener2, which looks the position up in the activity's people list rather than
 * in these items.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.view.View;

final class TagSearchClickListener implements android.view.View.OnClickListener {
    final MovieAssetActivity movieAssetActivity;
    final CharSequence[] items;

    TagSearchClickListener(MovieAssetActivity movieAssetActivity, CharSequence[] charSequenceArr) {
        this.movieAssetActivity = movieAssetActivity;
        items = charSequenceArr;
    }

    public final void onClick(View v) {
        new AlertDialog.Builder(movieAssetActivity.activity).setTitle(movieAssetActivity.getString(R.string.search_btn)).setItems(items, new SearchItemClickListener2(this)).create().show();
    }
}
