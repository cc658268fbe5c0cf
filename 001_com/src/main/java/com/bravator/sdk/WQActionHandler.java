/*
 * Full-screen activity that plays one video or audio item described by intent extras, then reports
 * where playback stopped to the ad slot held in the static webView field. onCreate builds a black
 * RelativeLayout container, reads the "action" extra and calls startPlayer. startPlayer configures
 * a VideoPlayerView from the "player_properties" and "expand_dimensions" extras and records it in
 * playerViews under its media type. Completion, close and error all end in finish, which runs the
 * stored completeCallback with the current position on webView and then clears webView. onPause
 * and onResume share lastPosition to remember and restore the playback point, and the callback
 * script only runs if webView was set before the activity started.
 */
package com.bravator.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.bravator.sdk.AdSlot.MediaType;
import com.bravator.ui.widget.model.ExpandDimensions;
import com.bravator.ui.widget.model.PlayerProperties;
import com.bravator.ui.controls.CloseListener;
import com.bravator.ui.controls.VideoPlayerView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class WQActionHandler extends Activity {

    private RelativeLayout      container;

    /**
     * Shared statically with whoever launches this activity; finish sets it to null after the
     * callback, so each assignment serves a single playback.
     */
    public static AdSlot        webView      = null;
    /**
     * Keyed by MediaType, so at most one player per type is tracked; values are VideoPlayerView
     * instances stored as Object and cast back in the lifecycle loops.
     */
    private HashMap<MediaType, Object> playerViews = new HashMap<MediaType, Object>();
    // script callback run on the ad web view with the playback position when finishing
    private String completeCallback = "";
    private AudioManager        audioManager;
    /**
     * -1 means no saved position; onPause writes it and onResume consumes it and resets it to -1.
     */
    private int                 lastPosition = -1;

    /**
     * Expects "player_properties" in the extras, since getCompleteCallback is called on it
     * directly; the start style is forced to fullscreen whatever the extra contained.
     */
    private VideoPlayerView startPlayer(Bundle extras, MediaType type) {
        PlayerProperties properties = extras
                .getParcelable("player_properties");
        this.completeCallback = properties.getCompleteCallback();
        properties.setStartStyle("fullscreen");

        ExpandDimensions dimensions = extras.getParcelable("expand_dimensions");

        final VideoPlayerView player = new VideoPlayerView(this);
        player.setPlayData(properties, extras.getString("expand_url"));

        LayoutParams layoutParams;
        // Without dimensions the player fills the container, centered; with them it gets an
        // explicit size and offset, e.g. width 320, height 240, x 10, y 20 puts a 320x240 player
        // 20 px from the top and 10 px from the left.
        if (dimensions == null) {
            layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            layoutParams = new LayoutParams(dimensions.width, dimensions.height);
            layoutParams.topMargin = dimensions.y;
            layoutParams.leftMargin = dimensions.x;
        }

        player.setLayoutParams(layoutParams);
        // The view joins the container before initPlayer, which also receives the container.
        this.container.addView(player);

        player.initPlayer(this.container, properties,
                new VideoPlayerView.PlaybackListener() {
                    @Override
                    public final void onComplete() {
                        WQActionHandler.this.finish();
                    }

                    @Override
                    public final void onInterrupt() {

                    }

                    @Override
                    public final void onPrepared() {
                        player.start();
                    }
                });

        // A second player of the same type would replace this map entry, so only the latest one is
        // paused, resumed and reported.
        this.playerViews.put(type, player);
        // Close and error both go through finish, so the position callback still fires when the
        // user closes or playback fails.
        player.setCloseListener(new CloseListener() {
            @Override
            public final void onClose() {
                WQActionHandler.this.finish();
            }

            @Override
            public final void onError() {
                WQActionHandler.this.finish();
            }
        });

        return player;
    }

    @Override
    public void finish() {
        super.finish();
        Set<Entry<MediaType, Object>> entrySet = this.playerViews
                .entrySet();
        Iterator<Entry<MediaType, Object>> iterator = entrySet
                .iterator();

        while (iterator.hasNext()) {
            Entry<MediaType, Object> entry = iterator.next();
            switch (entry.getKey()) {
            case PLAY_VIDEO:
            case PLAY_AUDIO: {
                VideoPlayerView view = (VideoPlayerView) entry
                        .getValue();
                if (webView != null) {
                    webView.runScript(this.completeCallback
                            + "("
                            + view.getCurrentPosition() + ")");
                }
                webView = null;
            }
                break;
            }
        }
    }

    /**
     * No handling beyond the default, so configuration changes follow the activity's standard
     * behaviour.
     */
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The extras bundle is assumed present, since getString is called on it without a null
        // check.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        this.container = new RelativeLayout(this);
        this.container.setBackgroundColor(Color.BLACK);
        this.container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        setContentView(this.container);

        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        String action = extras.getString("action");
        if (action != null) {
            // valueOf throws IllegalArgumentException for an action that is not exactly a
            // MediaType constant name; other valid types match no case and start nothing.
            MediaType type = MediaType.valueOf(action);
            switch (type) {
            case PLAY_VIDEO:
                startPlayer(extras, type).playVideo();
                break;
            case PLAY_AUDIO:
                startPlayer(extras, type).playAudio();
                break;

            }

        }

    }

    @Override
    protected void onPause() {
        Set<Entry<MediaType, Object>> entrySet = this.playerViews
                .entrySet();
        Iterator<Entry<MediaType, Object>> iterator = entrySet
                .iterator();

        while (iterator.hasNext()) {
            Entry<MediaType, Object> entry = iterator.next();
            switch (entry.getKey()) {
            case PLAY_VIDEO:
            case PLAY_AUDIO: {
                VideoPlayerView view = (VideoPlayerView) entry
                        .getValue();
                this.lastPosition = view.getCurrentPosition();
                view.stopPlayback();
            }
                break;
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Set<Entry<MediaType, Object>> entrySet = this.playerViews
                .entrySet();
        Iterator<Entry<MediaType, Object>> iterator = entrySet
                .iterator();

        while (iterator.hasNext()) {
            Entry<MediaType, Object> entry = iterator.next();
            switch (entry.getKey()) {
            case PLAY_VIDEO:
            case PLAY_AUDIO: {
                VideoPlayerView view = (VideoPlayerView) entry
                        .getValue();
                // Seeks only when onPause saved a position, then resets it so a later onResume
                // without a pause does not seek again.
                if (this.lastPosition >= 0) {
                    view.seekTo(this.lastPosition);
                    this.lastPosition = -1;
                }
            }
                break;
            }
        }

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
