/*
 * Handles a pick from the dialog built by TagSearchClickListener. It takes the entry at the
 * clicked position from the activity's people list and opens SearchActivity with it as the query
 * of a SEARCH action.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.content.Intent;

final class SearchItemClickListener2 implements android.content.DialogInterface.OnClickListener {
    final TagSearchClickListener searchListener;

    SearchItemClickListener2(TagSearchClickListener tagSearchClickListener) {
        searchListener = tagSearchClickListener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // which indexes people, not the dialog's items, so the two must line up position by
        // position.
        String queryStr = (String) searchListener.movieAssetActivity.people.get(which);
        Intent intent = new Intent();
        if (queryStr != null) {
            // Inner spaces of a trimmed name become "+", so " ab cd " turns into "ab+cd". A name
            // without an inner space is passed on untrimmed.
            if (queryStr.trim().indexOf(" ") != -1) {
                queryStr = queryStr.trim().replace(" ", "+");
            }
            intent.setAction("android.intent.action.SEARCH");
            intent.putExtra("query", queryStr);
            intent.setClass(searchListener.movieAssetActivity.activity, SearchActivity.class);
            searchListener.movieAssetActivity.startActivity(intent);
        }
    }
}
