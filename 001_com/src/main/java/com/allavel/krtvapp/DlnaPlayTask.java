/*
 * Resolves the picked target's page URL into playable media files through VideoObtainer. If any
 * are found, it starts DlnaControlActivity with those URLs and the current asset's identity and
 * display details. It is set as the task of the loading dialog built in DlnaItemClickListener,
 * where DlnaSuccessCallback is attached to send a play report. A missing or empty media list shows
 * a toast rather than throwing, and execute returns 0 in both cases.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.ConvertUtil;
import com.allavel.common.VideoObtainer;
import com.allavel.common.entity.VideoUrl;
import com.allavel.common.task.ApiTask;
import com.allavel.dlna.DlnaControlActivity;

import java.util.Map;

final class DlnaPlayTask extends ApiTask {
	final DlnaItemClickListener outer;
	final com.allavel.common.AssetHelper.DownloadTarget item;

	DlnaPlayTask(DlnaItemClickListener dlnaitemclicklistener,
			com.allavel.common.AssetHelper.DownloadTarget downloadtarget) {
		outer = dlnaitemclicklistener;
		item = downloadtarget;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		VideoUrl videourl = VideoObtainer.getVideoUrl(item.url, outer.outer.activity.getApplication(), item.type);
		// A null result, a null list and an empty list are all handled as a parse failure.
		if (videourl == null || videourl.getMediaFileList() == null || videourl.getMediaFileList().size() <= 0) {
			outer.outer.activity.showToast(outer.outer.activity.getString(com.allavel.R.string.flvcat_exception_parsefail));
		} else {
			// The resolved VideoUrl is stored in the task result under "videoUrl".
			putResult("videoUrl", videourl);
			long assetId = outer.outer.activity.asset.getAssetId();
			// ConvertUtil.NVL yields an int asset type, with 0 given as the default.
			int assetType = ConvertUtil.NVL(outer.outer.activity.asset.getAssetType(), 0);
			long itemId = outer.outer.activity.asset.getItemId();
			long idx = outer.outer.activity.asset.getIdx();
			String assetName = outer.outer.activity.asset.getDisplayName(outer.outer.activity.getApplication());
			String showtime = outer.outer.activity.asset.getShowTime();
			Intent intent = new Intent();
			intent.setClass(context, DlnaControlActivity.class);
			intent.putStringArrayListExtra("urls", videourl.getMediaFileList());
			intent.putExtra("valid", videourl.getValid());
			intent.putExtra("videoType", item.type);
			intent.putExtra("isRealfilepath", videourl.getIsRealfilepath());
			intent.putExtra("assetName", assetName);
			intent.putExtra("assetId", assetId);
			intent.putExtra("assetType", assetType);
			intent.putExtra("itemId", itemId);
			intent.putExtra("idx", idx);
			intent.putExtra("showtime", showtime);
			if(item.url != null)
				intent.putExtra("referer", item.url);
			outer.outer.activity.startActivity(intent);
		}
		return 0;
	}

}
