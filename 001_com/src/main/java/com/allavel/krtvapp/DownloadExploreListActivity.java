/*
 * Lists the files of one download task, passed in by intent as full paths together with the task
 * directory, and plays the file that is tapped. Each row shows the file name, in green when its
 * position is the last played index stored for this directory in
 * ThirdPartyVideoPlayerActivity.lastPlayedIndexes. Each row also shows whether the file exists
 * yet. Tapping an existing file records its index, then either opens it with any video viewer or,
 * when the continue-play box is checked, passes the whole list to ThirdPartyVideoPlayerActivity.
 * onRestart redraws the rows so a changed index shows.
 */
package com.allavel.krtvapp;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.videoplayer.ThirdPartyVideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;

public class DownloadExploreListActivity extends ListActivity {

	static String TAG = "DownloadExploreListActivity";

	ArrayList<String> fileNames = null;
	
	private String taskDownloadDir = null;
	
	Context context = this;
	
	
	private final class DownloadFileAdapter extends ArrayAdapter<String> {
		private ArrayList<String> files;

		public DownloadFileAdapter(Context context, ArrayList<String> items) {
			super(context, R.layout.download_explore_row, items);
			this.files = items;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.download_explore_row, null);
			}
			File i = new File(files.get(position));

			TextView fileNametext = (TextView) v.findViewById(R.id.filename);
			// The map's values are compared with the int position only after both null checks.
			// Other rows are set back to white because views are recycled.
			if (ThirdPartyVideoPlayerActivity.lastPlayedIndexes!=null && 
					ThirdPartyVideoPlayerActivity.lastPlayedIndexes.get(taskDownloadDir)!=null
					&& ThirdPartyVideoPlayerActivity.lastPlayedIndexes.get(taskDownloadDir)==position) {
				fileNametext.setTextColor(Color.GREEN);
			} else {
				fileNametext.setTextColor(Color.WHITE);
			}
			fileNametext.setText(i.getName());

			TextView statustext = (TextView) v.findViewById(R.id.statustext);
			// Existence is the only test: a path with no file yet shows the unfinished text.
			if (i.exists()) {
				statustext.setText(getString(R.string.file_downloaded_text));
			} else {
				statustext.setText(getString(R.string.file_unfinished_text));
			}

			return v;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_explore_list_activity);
		
		((Button) findViewById(R.id.logout_back_button)).setOnClickListener(new BackClickListener(this));
		
		Button btnGotohome = (Button) findViewById(R.id.btngohome);
		if(btnGotohome!=null){
			btnGotohome.setVisibility(View.VISIBLE);
			btnGotohome.setOnClickListener(new HomeClickListener(this));
		}
		
		taskDownloadDir = getIntent().getStringExtra("taskDownloadDir");
		TextView mediaFileDirTextView = (TextView) findViewById(R.id.mediaFileDir);
		if (mediaFileDirTextView!=null) {
			File taskDownlodDir = new File(taskDownloadDir);
			if (taskDownlodDir.exists()) {
				mediaFileDirTextView.setText(taskDownloadDir);
			} else {
				// When the directory is absent, the note and the path sit on two lines, which
				// needs multi-line mode.
				mediaFileDirTextView.setSingleLine(false);
				mediaFileDirTextView.setText(getString(R.string.task_status_mediadir_unmounted) + "\n" + taskDownloadDir);
			}
		}

		fileNames = getIntent().getStringArrayListExtra("filenames");
		
		if (fileNames != null) {
			DownloadFileAdapter adapter = new DownloadFileAdapter(
					DownloadExploreListActivity.this, fileNames);
			setListAdapter(adapter);
		}

		getListView().setTextFilterEnabled(true);
		
		CheckBox continuePlayCheckBox = (CheckBox)findViewById(R.id.continuePlay_checkbox);
		// The box starts from the stored continue-play preference, and SettingCheckedListener
		// receives its changes.
		continuePlayCheckBox.setChecked(PreferenceSettings.isContinuePlay(this.getApplication()));
		continuePlayCheckBox.setOnCheckedChangeListener(new SettingCheckedListener(this));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		Logger.log(TAG, "Click on position" + position);
		File download = new File(fileNames.get(position));

		if (download.exists()) {
			//记录播放的index
			ThirdPartyVideoPlayerActivity.lastPlayedIndexes.put(taskDownloadDir, position);
		 
			if (!((CheckBox)findViewById(R.id.continuePlay_checkbox)).isChecked()) {

				Intent intent = new Intent();
				intent.setDataAndType(Uri.fromFile(download), "video/*");
				intent.setAction("android.intent.action.VIEW");
				startActivity(intent);
			}  else {
				Intent mIntent = new Intent();
				mIntent.setClass(DownloadExploreListActivity.this,
						ThirdPartyVideoPlayerActivity.class);

				ArrayList<String> urls = new ArrayList<String>();
				for (int playFileIndex = 0; playFileIndex < fileNames
						.size(); playFileIndex++) {
					urls.add(Uri.fromFile(
							new File(fileNames.get(playFileIndex)))
							.toString());
				}

				mIntent.putStringArrayListExtra("urls", urls);
				mIntent.putExtra("currPlayUrlIndex", position);
				mIntent.putExtra("taskDownloadDir", taskDownloadDir);
				startActivity(mIntent);
			}
		} else {
			// A tap on a file that does not exist yet only shows a toast and leaves the last
			// played index unchanged.
			Toast.makeText(DownloadExploreListActivity.this,
					download.getName() + getString(R.string.download_notfinished_text),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Redraws the rows after returning from a player, picking up the new last played index and the
	 * current file states.
	 */
	@Override
	protected void onRestart() {
		((BaseAdapter) getListAdapter()).notifyDataSetChanged();
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
