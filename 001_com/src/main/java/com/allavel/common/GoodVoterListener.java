/*
 * Stores the trimmed text of a goodvoter element in the shared VideoDetailInfo through
 * setGoodvoter. Null text leaves the value unchanged.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.entity.VideoDetailInfo;

final class GoodVoterListener implements EndTextElementListener {
	final VideoDetailInfo detailInfo;

	GoodVoterListener(VideoDetailInfo detailInfo) {
		this.detailInfo = detailInfo;
	}

	@Override
	public final void end(String body) {
		if (body != null) {
			this.detailInfo.setGoodvoter(body.trim());
		}
	}
}
