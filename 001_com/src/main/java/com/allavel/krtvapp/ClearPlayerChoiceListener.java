/*
 * Dialog button handler that turns the third-party video player preference off by writing false
 * under the key named by R.string.setting_thirdparty_videoplayer_key.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.common.PreferenceSettings;

final class ClearPlayerChoiceListener implements android.content.DialogInterface.OnClickListener {
    final MovieAssetActivity movieAssetActivity;

    ClearPlayerChoiceListener(MovieAssetActivity movieAssetActivity) {
        this.movieAssetActivity = movieAssetActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        PreferenceSettings.putDefaultBoolean(movieAssetActivity.activity, movieAssetActivity.getString(R.string.setting_thirdparty_videoplayer_key), false);
    }
}
