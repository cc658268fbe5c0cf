/*
 * Success callback that shows the source-switch button only for live playback with more than one
 * play-url name, and hides it otherwise. It does nothing when the button is absent.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.view.View;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class PlaylistVisibilityTask extends SuccessCallback {
	private final SoftVideoPlayerActivity activity;

	PlaylistVisibilityTask(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onSuccess(Context paramContext,
			Map<String, Object> paramMap) {
		if (this.activity.changeResourceButton != null)
			if ((this.activity.isLive)
					&& (this.activity.playurlNames != null)
					&& (1 < this.activity.playurlNames.length))
				this.activity.changeResourceButton.setVisibility(View.VISIBLE);
			else
				this.activity.changeResourceButton.setVisibility(View.GONE);
	}
}
