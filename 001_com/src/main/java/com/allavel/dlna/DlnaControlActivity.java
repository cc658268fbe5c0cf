package com.allavel.dlna;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import com.allavel.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

import org.teleal.cling.model.meta.RemoteDevice;

/**
 * Sends a playlist to a DLNA renderer through KsUpnpService: pick the renderer, then play,
 * previous, next and stop, with the entry playing shown as "n/total name".
 */
public class DlnaControlActivity extends Activity implements ServiceConnection, View.OnClickListener,
		DialogInterface.OnClickListener {
	String TAG = "DlnaControlActivity";
	KsUpnpService upnpService = null;
	private RemoteDevice[] renderers;
	private TextView rendererName;
	private TextView progressText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlna_control_activity);
		rendererName = (TextView) findViewById(R.id.renderer_name);
		progressText = (TextView) findViewById(R.id.dlna_enqueue_textview);
		rendererName.setOnClickListener(this);
		findViewById(R.id.btn_prev).setOnClickListener(this);
		findViewById(R.id.btn_play).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		findViewById(R.id.stop).setOnClickListener(this);
		Intent service = new Intent(this, KsUpnpService.class);
		startService(service);
		bindService(service, this, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		if (upnpService != null) {
			unbindService(this);
		}
		super.onDestroy();
	}

	public void onServiceConnected(ComponentName name, IBinder binder) {
		upnpService = ((KsUpnpService.KsUpnpBinder) binder).getService();
		if (upnpService.getCurrentRemoteDevice() == null) {
			chooseRenderer();
		} else {
			rendererName.setText(upnpService.getCurrentRemoteDevice().getDisplayString());
			playIntent();
		}
	}

	public void onServiceDisconnected(ComponentName name) {
		upnpService = null;
	}

	/** Offers the renderers found; the one picked gets the playlist. */
	private void chooseRenderer() {
		Collection<RemoteDevice> found = upnpService.getMediaControl().getRenderers();
		if (found == null || found.size() == 0) {
			rendererName.setText(R.string.dlna_playlist_empty);
			return;
		}
		renderers = found.toArray(new RemoteDevice[found.size()]);
		CharSequence[] names = new CharSequence[renderers.length];
		for (int i = 0; i < renderers.length; i++) {
			names[i] = renderers[i].getDisplayString();
		}
		new AlertDialog.Builder(this).setTitle(R.string.dlna_share_text).setItems(names, this).show();
	}

	public void onClick(DialogInterface dialog, int which) {
		upnpService.setRendererDevice(renderers[which]);
		rendererName.setText(renderers[which].getDisplayString());
		playIntent();
	}

	/** Plays the intent's URLs from the chapter and time the player was at, once. */
	private void playIntent() {
		ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
		if (urls != null && urls.size() > 0) {
			String assetName = getIntent().getStringExtra("assetName");
			LinkedList<VideoInfo> videoList = new LinkedList<VideoInfo>();
			for (int i = 0; i < urls.size(); i++) {
				videoList.add(new VideoInfo(urls.get(i), "第" + (i + 1) + "节" + (assetName == null ? "" : " " + assetName)));
			}
			upnpService.dlnaPlay(videoList, getIntent().getIntExtra("toShareIndex", 0),
					getIntent().getIntExtra("toShareSeekToValue", 0));
			getIntent().removeExtra("urls");
		}
		showProgress();
	}

	private void showProgress() {
		int index = upnpService.getCurrentItemIndex();
		if (index < 0) {
			progressText.setText(R.string.dlna_playlist_empty);
		} else {
			progressText.setText((index + 1) + "/" + upnpService.getTotalItemCount() + " "
					+ upnpService.getCurrentPlaylistNames()[index]);
		}
	}

	public void onClick(View v) {
		if (upnpService == null) {
			return;
		}
		if (v.getId() == R.id.renderer_name) {
			chooseRenderer();
			return;
		} else if (v.getId() == R.id.btn_prev) {
			upnpService.dlnaPlayPrev();
		} else if (v.getId() == R.id.btn_next) {
			upnpService.dlnaPlayNext();
		} else if (v.getId() == R.id.btn_play) {
			upnpService.dlnaPlay(upnpService.getCurrentItemIndex());
		} else if (v.getId() == R.id.stop) {
			upnpService.getMediaControl().stop();
		}
		showProgress();
	}
}
