/*
 * Click handler shared by the like and dislike buttons. It tells them apart by view id, sending
 * vote "1" for btnlike and "2" for btnnolike, each with false as the second argument; other ids
 * are ignored.
 */
package com.allavel.krtvapp;

import android.view.View;

final class LikeClickListener2 implements android.view.View.OnClickListener {
    final MovieAssetActivity movieAssetActivity;

    LikeClickListener2(MovieAssetActivity movieAssetActivity) {
        this.movieAssetActivity = movieAssetActivity;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnlike:
                movieAssetActivity.sendVote("1", false);
                return;
            case R.id.btnnolike:
                movieAssetActivity.sendVote("2", false);
                return;
            default:
                return;
        }
    }
}
