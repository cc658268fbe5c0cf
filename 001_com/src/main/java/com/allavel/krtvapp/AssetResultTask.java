/*
 * Background task that loads the system config through SystemConfigLoader and puts a new
 * AssetHelper under the "result" key. PlaySourceCallback reads that key back and asks the helper
 * for download targets.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.AssetHelper;
import com.allavel.common.AssetListItem;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.task.ApiTask;

import java.util.Map;

final class AssetResultTask extends ApiTask {
    final MovieAssetActivity movieAssetActivity;
    final AssetListItem asset;

    AssetResultTask(MovieAssetActivity movieAssetActivity, AssetListItem asset) {
        this.movieAssetActivity = movieAssetActivity;
        this.asset = asset;
    }

    @Override
    public final int execute(Context context, Map<String, Object> param) throws Exception {
        String refer = this.asset.getKey();
        // The key must contain an underscore followed by a number; for example, "a_123" parses to
        // 123. A key without one makes split or parseLong throw, and the task fails.
        long resourceId = Long.parseLong(refer.split("_")[1]);
        AssetHelper ah = new AssetHelper();
        SystemConfigLoader.getInstance(movieAssetActivity.getApplication()).getConfig();
        putResult("result", ah);
        return 0;
    }
}
