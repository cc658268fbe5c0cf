/*
 * Stores the trimmed text of a goodrate element in the shared VideoDetailInfo through setGoodrate.
 * Null text leaves the value unchanged.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.entity.VideoDetailInfo;

final class GoodRateListener implements EndTextElementListener {
	final VideoDetailInfo detailInfo;

	GoodRateListener(VideoDetailInfo detailInfo) {
		this.detailInfo = detailInfo;
	}

	@Override
	public final void end(String body) {
		if (body != null) {
			this.detailInfo.setGoodrate(body.trim());
		}
	}
}
