package com.allavel.videoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.entity.PlayerApk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Hands the chosen chapter URL to an installed video player. The player saved in the
 * video_preference file is used directly; otherwise the user picks one, which is saved.
 */
public class ThirdPartyVideoPlayerActivity extends Activity implements DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener {
	/** Last chapter played, per download folder (set by the folder list). */
	public static Map<String, Integer> lastPlayedIndexes = new HashMap<String, Integer>();

	String TAG = "ThirdPartyVideoPlayerActivity";
	private Uri uri;
	private List<ResolveInfo> players;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
		int index = getIntent().getIntExtra("currPlayUrlIndex", 0);
		if (urls == null || index < 0 || index >= urls.size()) {
			finish();
			return;
		}
		uri = Uri.parse(urls.get(index));
		Iterator<?> saved = getSharedPreferences(getString(R.string.video_preference), MODE_PRIVATE)
				.getAll().values().iterator();
		PlayerApk player = saved.hasNext() ? new PlayerApk().json2Player(saved.next().toString()) : null;
		if (player != null && play(player.getPackageName())) {
			return;
		}
		PackageManager pm = getPackageManager();
		players = pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*"), 0);
		if (players.size() == 0) {
			Toast.makeText(this, R.string.errot_notfoundplayer, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		CharSequence[] labels = new CharSequence[players.size()];
		for (int i = 0; i < players.size(); i++) {
			labels[i] = players.get(i).loadLabel(pm);
		}
		new AlertDialog.Builder(this).setTitle(R.string.setting_thirdparty_player_title).setItems(labels, this)
				.setOnCancelListener(this).show();
	}

	/** The picked player is saved as the video_preference file's only entry, then plays. */
	public void onClick(DialogInterface dialog, int which) {
		ResolveInfo info = players.get(which);
		PlayerApk player = new PlayerApk();
		player.setPackageName(info.activityInfo.packageName);
		player.setAppName(info.activityInfo.applicationInfo.loadLabel(getPackageManager()).toString());
		player.setLable(info.loadLabel(getPackageManager()).toString());
		SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.video_preference), MODE_PRIVATE).edit();
		editor.clear();
		editor.putString(player.getPackageName(), player.playerEntity2String());
		editor.commit();
		play(player.getPackageName());
	}

	public void onCancel(DialogInterface dialog) {
		finish();
	}

	/** False when the package has no activity that plays the URL. */
	private boolean play(String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "video/*");
		intent.setPackage(packageName);
		if (getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
			return false;
		}
		startActivity(intent);
		finish();
		return true;
	}
}
