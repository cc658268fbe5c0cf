/*
 * Background task that turns a download target into playable media URLs with VideoObtainer and
 * launches a player for them. When at least one media file comes back, it stores the VideoUrl
 * under "videoUrl" and picks SoftVideoPlayerActivity or HardVideoPlayerActivity. It packs the URLs
 * and asset details into the intent and starts it for a result. With no media files it shows a
 * parse-failure toast, and it returns 0 in both cases.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.AssetHelper;
import com.allavel.common.AssetListItem;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.ConvertUtil;
import com.allavel.common.VideoObtainer;
import com.allavel.common.entity.VideoUrl;
import com.allavel.common.task.ApiTask;
import com.allavel.videoplayer.HardVideoPlayerActivity;
import com.allavel.videoplayer.SoftVideoPlayerActivity;

import java.util.Map;

final class PlayUrlCallback extends ApiTask {
    final MovieAssetActivity movieAssetActivity;
    final AssetHelper.DownloadTarget source;
    final AssetListItem asset;
    final String title;
    final long itemId;

    PlayUrlCallback(MovieAssetActivity movieAssetActivity, AssetHelper.DownloadTarget downloadTarget, AssetListItem asset, String title, long itemId) {
        this.movieAssetActivity = movieAssetActivity;
        source = downloadTarget;
        this.asset = asset;
        this.title = title;
        this.itemId = itemId;
    }

    @Override
    public final int execute(Context context, Map<String, Object> param) throws Exception {
        VideoUrl video = VideoObtainer.getVideoUrl(source.url, movieAssetActivity.getApplication(), source.videoType);
        // Playback needs a non-null VideoUrl with a non-null, non-empty media file list; anything
        // less takes the toast branch.
        if (video != null && video.getMediaFileList() != null && video.getMediaFileList().size() > 0) {
            putResult("videoUrl", video);
            long assetId = asset.getAssetId();
            int assetType = ConvertUtil.NVL(asset.getAssetType(), 0);
            long idx = asset.getIdx();
            String showtime = asset.getShowTime();
            Intent intent = new Intent();
            // The soft player is used when the third-party setting is on or videoType is anything
            // but 2 or 5. For example, setting off with type 5 gives Hard, setting off with type 3
            // gives Soft, and setting on with type 2 gives Soft.
            if (PreferenceSettings.isThirdPartyPlayer(movieAssetActivity.getApplication()) || (!(source.videoType == 2 || source.videoType == 5))) {
                intent.setClass(context, SoftVideoPlayerActivity.class);
            } else {
                intent.setClass(context, HardVideoPlayerActivity.class);
            }
            intent.putStringArrayListExtra("urls", video.getMediaFileList());
            intent.putExtra("valid", video.getValid());
            intent.putExtra("videoType", source.videoType);
            intent.putExtra("isRealfilepath", video.getIsRealfilepath());
            intent.putExtra("assetName", title);
            intent.putExtra("assetId", assetId);
            intent.putExtra("assetType", assetType);
            intent.putExtra("itemId", itemId);
            intent.putExtra("idx", idx);
            intent.putExtra("showtime", showtime);
            // The referer extra is added only when the source URL is non-null.
            if (source.url != null) {
                intent.putExtra("referer", source.url);
            }
            // Starting for a result with request code 1 delivers a callback to the activity when
            // the player closes.
            movieAssetActivity.startActivityForResult(intent, 1);
        } else {
            Toast.makeText(context, movieAssetActivity.getString(R.string.flvcat_exception_parsefail), Toast.LENGTH_LONG).show();
        }
        return 0;
    }
}
