/*
 * After a DLNA lookup succeeds, sends a report for the current asset with "android", the app code
 * string and action code "1". DownloadSuccessCallback uses the same code.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.ReportSender;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class DlnaSuccessCallback extends SuccessCallback {
	final DlnaItemClickListener outer;

	DlnaSuccessCallback(DlnaItemClickListener dlnaitemclicklistener) {
		outer = dlnaitemclicklistener;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		ReportSender.sendReport(
				outer.outer.activity.asset.getAssetType(),
				outer.outer.activity.asset.getAssetId(),
				outer.outer.activity.asset.getItemId(),
				"android", outer.outer.activity.getString(R.string.appcode),
				"1", context);
	}
}
