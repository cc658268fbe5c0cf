package com.jallatix.android;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

/**
 * The landing page of an ad ("type" "ad": the page "lpg"; "vad": the video "lpg").
 */
public class JallaTixActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("vad".equals(getIntent().getStringExtra("type"))) {
			JallaTixVideoView video = new JallaTixVideoView(this);
			setContentView(video);
			video.setVideoURI(Uri.parse(getIntent().getStringExtra("lpg")));
			video.start();
		} else {
			setContentView(new JallaTixAdPage(this, getIntent()));
		}
	}
}
