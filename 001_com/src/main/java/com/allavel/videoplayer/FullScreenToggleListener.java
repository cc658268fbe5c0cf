/*
 * Click handler that switches scale mode: mode 1 when the activity is full screen, mode 0
 * otherwise.
 */
package com.allavel.videoplayer;

import android.util.Log;
import android.view.View;

import com.allavel.R;

final class FullScreenToggleListener implements View.OnClickListener {

        private final KanbaVideoPlayerActivity activity;

        FullScreenToggleListener(KanbaVideoPlayerActivity activity) {
                this.activity = activity;
        }

        public final void onClick(View v) {
                // Nothing happens when VideoView01 is absent from the layout. The listener never
                // assigns fullScreen itself, so the next click toggles back only if applyScaleMode
                // updates it.
                VitamioVideoView videoView = (VitamioVideoView) this.activity.findViewById(R.id.VideoView01);
                if (activity.fullScreen) {
                        if (videoView != null) {
                                Log.v(activity.logTag, "changing isFullScreen to false");
                                activity.applyScaleMode(1);
                        }
                } else {
                        if (videoView != null) {
                                Log.v(activity.logTag, "changing isFullScreen to true");
                                activity.applyScaleMode(0);
                        }
                }
        }
}
