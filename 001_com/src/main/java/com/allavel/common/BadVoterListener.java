/*
 * Stores the trimmed text of a badvoter element in the shared VideoDetailInfo through setBadvoter.
 * Null text leaves the value unchanged.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.entity.VideoDetailInfo;

final class BadVoterListener implements EndTextElementListener {
	final VideoDetailInfo detailInfo;

	BadVoterListener(VideoDetailInfo detailInfo) {
		this.detailInfo = detailInfo;
	}

	@Override
	public final void end(String body) {
		if (body != null) {
			this.detailInfo.setBadvoter(body.trim());
		}
	}
}
