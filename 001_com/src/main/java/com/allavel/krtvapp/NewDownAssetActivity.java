/*
 * Lists the downloaded episodes of one asset under a header view, letting the user either play an
 * episode or switch to a delete mode with per-row check boxes. onCreate reads the asset name and
 * id from the launching intent, installs an empty AssetListAdapter and starts background threads;
 * onResume refreshes the storage text, calls loadList and reads the last-played key used to
 * highlight a row. In "list" mode a row click stores its adapter index in position and calls
 * playAsset, which updates preferences and starts a player for a result. onActivityResult then
 * advances position to chain playback to the next row. In "del" mode clicks toggle entries in
 * selectedAssets, which deleteSelectedAssets hands to a LoadingDialog job.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.common.DateFormatter;
import com.allavel.common.FileSizeUtil;
import com.allavel.common.FileUtil;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.VideoDownloadTask;
import com.allavel.common.activity.BaseListActivity;
import com.allavel.common.task.LoadingDialog;
import com.allavel.videoplayer.HardVideoPlayerActivity;
import com.allavel.videoplayer.SoftVideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class NewDownAssetActivity extends BaseListActivity {
	static String TAG = "NewDownAssetActivity";
	static Map sessionCache = null;
	/**
	 * Static, so it is shared by every instance; set when the player returns OK while the adapter
	 * is empty, and cleared by clearPendingEmpty or when the playback chain ends.
	 */
	static boolean pendingEmpty = false;

	LinearLayout editColumn;
	Button selectAllButton;
	Button deleteButton;
	Button editButton;
	long assetId;
	private String assetName;
	private View headView;
	/**
	 * Used as the Context for header inflation and for the LoadingDialog built in
	 * deleteSelectedAssets.
	 */
	Context context = this;
	private final String lastPlayKey = "lastPlayAsset";
	ArrayList<ArrayList<VideoDownloadTask>> assetGroups = new ArrayList<ArrayList<VideoDownloadTask>>();
	ServiceConnection serviceConnection = null;
	DownloadService downloadService= null;
	/**
	 * Set by bindDownloadService and checked in onDestroy so unbindService is only called after a
	 * bind attempt.
	 */
	private boolean isBound = false;
	/**
	 * Holds the entity asset id and task id concatenated as text, the same format playAsset
	 * stores; getView paints the matching row green, and an empty value highlights nothing.
	 */
	private String lastPlayedId = "";
	private final int kindNone = 0;
	/**
	 * Used as the request code in playAsset and matched in onActivityResult.
	 */
	private final int kindFirst = 1;
	private final int kindSecond = 2;
	private final int kindThird = 3;
	/**
	 * Every check box bound in getView is appended here, so updateEditViews can change the
	 * visibility of all of them at once.
	 */
	ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	/**
	 * Keyed by task id; getView reads it to restore a box's checked state when a row view is
	 * reused.
	 */
	Map<Long, VideoDownloadTask> selectedAssets = new HashMap<Long, VideoDownloadTask>();
	/**
	 * Either "list" or "del"; it decides what a row click does and whether the explore icon is
	 * shown.
	 */
	String mode = "list";
	private TextView memoryLabel = null;
	TextView titleView = null;
	protected final int defaultKind = kindFirst;
	/**
	 * Adapter index of the row being played, with the header offset already removed; -1 after the
	 * chain ends or the player is cancelled.
	 */
	int position = 0;
	Bundle savedState = null;
	boolean hasPendingAction = false;
	TextView taskCountView = null;
	TextView warningView = null;
	boolean showCheckBoxes = false;
	/**
	 * Receives the messages posted by sendHandlerMessage.
	 */
	Handler messageHandler = new MessageHandler(this);

	/**
	 * Orders tasks of entity type 12 by showtime descending, because asset2 is compared with
	 * asset1, and all others by idx ascending; the branch depends only on the left-hand task's
	 * type. Example: idx 3 against idx 5 gives -1, so 3 sorts first.
	 */
	final class AssetComparator implements Comparator {
		@Override
		public final int compare(Object lhs, Object rhs) {
			int result = 0;
			VideoDownloadTask asset1 = (VideoDownloadTask) lhs;
			VideoDownloadTask asset2 = (VideoDownloadTask) rhs;

			if (asset1.getEntity().getAssetType() == 12) {
				//比较时间
				result = asset2.getEntity().getShowtime().compareTo(asset1.getEntity().getShowtime());
			} else {
				long idx1 = asset1.getEntity().getIdx();
				long idx2 = asset2.getEntity().getIdx();
				result = idx1 < idx2 ? -1 : idx1 > idx2 ? 1 : 0;
			}
			return result;
		}
	}

	/**
	 * Binds VideoDownloadTask rows and reads its display state from the enclosing activity:
	 * showCheckBoxes, selectedAssets, mode and lastPlayedId.
	 */
	final class AssetListAdapter extends ArrayAdapter<VideoDownloadTask> {

		boolean hasPlayed = false;
		final NewDownAssetActivity activity = NewDownAssetActivity.this;

		public AssetListAdapter(Context context, ArrayList<VideoDownloadTask> assets) {
			super(context, R.layout.newdownservice_activerow, assets);
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when ListView passes one and inflates a new one only
			// otherwise.
			if (null == convertView) {
				LayoutInflater inflater = (LayoutInflater) this.getContext().
						getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.newdownservice_activerow,
						null);
			}
			VideoDownloadTask asset = getItem(position);
			if (asset != null) {

				CheckBox cb = (CheckBox) convertView.findViewById(R.id.delete_ckb);
				if (cb != null) {
					// Focus is turned off because a focusable child inside a row stops ListView
					// from delivering the row click to onListItemClick.
					cb.setFocusable(false);
					cb.setFocusableInTouchMode(false);
					cb.setClickable(false);
					cb.setVisibility(showCheckBoxes == true ? View.VISIBLE : View.GONE);
					// Recycled views may carry another task's state, so the checked flag is always
					// reset from selectedAssets.
					cb.setChecked(selectedAssets.containsKey(asset.getTaskId()));

					// Tags the box with the task id as text.
					cb.setTag("" + getItem(position).getTaskId());
					checkBoxes.add(cb);

					cb.setOnClickListener(new CheckBoxClickListener(this, asset));
				}

				// The size shown is that of the task's media directory, measured on every bind.
				String desc = FileSizeUtil.formatSize(FileUtil.getDirectorySize(asset.getMediaDirOrDefault()));

				ImageView posterView = (ImageView) convertView
						.findViewById(R.id.asset_poster);
				TextView assetNameView = (TextView) convertView
						.findViewById(R.id.assetsname);
				TextView playedTimeView = (TextView) convertView
						.findViewById(R.id.downloaded_assetsize);
				TextView assetDescView = (TextView) convertView
						.findViewById(R.id.download_speed);
				ImageView assetTypeIconView = (ImageView) convertView
						.findViewById(R.id.videotype);
				ImageView deletebutton = (ImageView) convertView
						.findViewById(R.id.downloadingicon);
				ImageView playButton = (ImageView) convertView
						.findViewById(R.id.playepisode);
				ImageView exploreIconView = (ImageView) convertView
						.findViewById(R.id.exploreicon);
				ProgressBar progress_horizontal = (ProgressBar) convertView
						.findViewById(R.id.progress_horizontal);

				// These visibilities are set for every row, so a recycled view cannot keep an
				// earlier state.
				progress_horizontal.setVisibility(View.GONE);
				deletebutton.setVisibility(View.GONE);
				assetDescView.setVisibility(View.VISIBLE);
				playButton.setVisibility(View.VISIBLE);
				exploreIconView.setVisibility(mode.equals("list")?View.VISIBLE:View.GONE);

				if (assetTypeIconView != null){
					assetTypeIconView.setVisibility(View.VISIBLE);
					// Types 1 and 4 get the flv icon and types 2 and 5 the mp4 icon; any other
					// value leaves whatever image the view already holds.
					switch (asset.getVideoType()) {
					case 1:
						assetTypeIconView.setImageResource(R.drawable.videotype_flv);
						break;
					case 2:
						assetTypeIconView.setImageResource(R.drawable.videotype_mp4);
						break;
					case 4:
						assetTypeIconView.setImageResource(R.drawable.videotype_flv);
						break;
					case 5:
						assetTypeIconView.setImageResource(R.drawable.videotype_mp4);
						break;
					}
				}

				// The flag is written to true by playAsset under "HAVEWATCHED", keyed by task id.
				boolean haveWatched = PreferenceSettings.getBooleanPref(getApplication(), "HAVEWATCHED", 
						String.valueOf(asset.getTaskId()), false);
				// substring(1) drops the first character of the file type, so ".flv" becomes
				// "flv"; the progress line is hidden only for an unwatched flv task.
				if (asset.getFileType().substring(1, asset.getFileType().length()).equals("flv") && !haveWatched){
					playedTimeView.setVisibility(View.INVISIBLE);
				}
				else{
					playedTimeView.setVisibility(View.VISIBLE);
				}

				LinkedList<PlayItem> items = buildPlayItems(NewDownAssetActivity.this, asset);

				int playedTime = 0;
				int playedPosition = 0;

				// Progress is read only when the task has at least one chapter; keys join the
				// referer page and video type, e.g. page "p" and type 2 give "p_2_playedTime" and
				// "p_2_position".
				if (null != items && items.size() > 0) {
					playedTime = PreferenceSettings.getIntPref(getApplication(),
							getString(R.string.video_progress_settings),
							asset.getRefererPage() + "_" + asset.getVideoType() + "_playedTime");
					playedPosition = PreferenceSettings.getIntPref(getApplication(),
							getString(R.string.video_progress_settings),
							asset.getRefererPage() + "_" + asset.getVideoType() + "_position");
				}


				if (!haveWatched) {
					playedTimeView.setText("");
				}
				else{
					String playedTimeDesc = DateFormatter.formatDuration(playedTime);

					String desc2 = "";

					// Worked cases: 3 chapters with playedPosition 1 take the first branch and
					// show section 2 plus the duration; playedPosition 3 equals the chapter count
					// and shows the finished text; a single chapter with position 0 falls to the
					// duration-only text.
					if (playedPosition >= 0) {
						if (null != items && items.size() > 1
								&& playedPosition != items.size()) {
							desc2 = "已看到  第" + (playedPosition + 1) + "节 "
									+ playedTimeDesc;
						} else if (null != items && items.size() > 0
								&& playedPosition == items.size()) {
							desc2 = "已看完";
						} else {
							desc2 = "已看到  " + playedTimeDesc;
						}
					} else {
						desc2 = "已看到  " + playedTimeDesc;

					}

					playedTimeView.setText(desc2);
				}

				if (posterView != null) {
					posterView.setImageResource(R.drawable.loading);
					Bitmap bmp = null;
					// An OutOfMemoryError while decoding the cover is swallowed so that the
					// placeholder image is shown instead.
					try {
						bmp = BitmapFactory.decodeFile(asset.getCoverFilePath());
					} catch (OutOfMemoryError e) { //do nothing
					}
					if (bmp != null) {
						posterView.setImageBitmap(bmp);
					} else {
						posterView.setImageResource(R.drawable.nodownloadedimage);
					}
				}

				if (assetNameView != null) {
					assetNameView.setText(asset.getVideoName());
					// Built the same way as in playAsset, so the highlight matches the row played
					// most recently.
					String assetIdString = ""+asset.getEntity().getAssetId()+asset.getTaskId();
					if (lastPlayedId != null && !"".equals(lastPlayedId) 
							&& assetIdString.equals(lastPlayedId)){
						assetNameView.setTextColor(Color.GREEN);
					}
					else{
						assetNameView.setTextColor(Color.WHITE);
					}
				}

				if (exploreIconView != null) {
					exploreIconView.setOnClickListener(new ExploreClickListener(this, asset));
				}

				if (assetDescView != null){
					assetDescView.setText(desc);
				}
			}
			return convertView;
		}
	}

	@Override
	protected void onDestroy() {
		Logger.debug(TAG, "Stop looping the child thread's message queue");

		if (isBound) {
			// Unbinding a connection that was never bound throws IllegalArgumentException, hence
			// the isBound guard and reset.
			unbindService(serviceConnection);
			isBound = false;
		}

		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		int index = position;

		// List positions include the header, so position 0 is ignored and the rest shift down by
		// one; e.g. list position 3 becomes adapter index 2.
		if (0 == index) {//headerview位置
			return;
		}

		index -= 1;

		if (index == getListAdapter().getCount()) {//footerview位置
			return;
		}

		VideoDownloadTask asset =  (VideoDownloadTask) getListAdapter().getItem(index);

		if(asset != null){
			// In delete mode a click toggles both the box and the map entry, then enables the
			// delete button and switches the select-all label from the new selection size; it
			// never plays.
			if(mode.equals("del")){
				CheckBox cb = (CheckBox) v.findViewById(R.id.delete_ckb);
				if(cb.isChecked()){						
					cb.setChecked(false);
					selectedAssets.remove(Long.valueOf(asset.getTaskId()));				
				} 
				else{
					cb.setChecked(true);
					selectedAssets.put(asset.getTaskId(), asset);				
				} 
				if(selectedAssets.size() == 0){
					deleteButton.setEnabled(false);
				}
				else{
					deleteButton.setEnabled(true);
				}	
				if (selectedAssets.size() > 0) {
					selectAllButton.setText(getString(R.string.newdown_selected_opposite));
				}
				else{
					selectAllButton.setText(getString(R.string.newdown_selectedall));
				}
				return;
			}
			else if(mode.equals("list")){
				// Stored so that onActivityResult can continue with the following row.
				this.position = index;
				playAsset(asset);
			}
		}
	}

	@Override
	protected void onRestart() {
		refreshStorageInfo();
		NavigationBar.loadUserStatus(this);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		refreshStorageInfo();
		loadList();
		super.onResume();
		// Read on each resume so the row highlight follows the episode that was played last.
		lastPlayedId = PreferenceSettings.getPrefString(this, UrlConstants.lastPlayAssetPreferenceKey, lastPlayKey);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newdownservice_activity);
		NavigationBar.setupBottomBar(this);
		headView = View.inflate(context, R.layout.newdown_headview, null);
		// Added before setListAdapter, as older ListView versions require; passing false makes the
		// header unselectable.
		getListView().addHeaderView(headView, null, false);

		memoryLabel = (TextView)headView.findViewById(R.id.memoryslable);
		if (memoryLabel != null) memoryLabel.setVisibility(View.GONE);
		taskCountView = (TextView)headView.findViewById(R.id.newdown_task_count);
		if (taskCountView != null) taskCountView.setVisibility(View.VISIBLE);
		warningView = (TextView)headView.findViewById(R.id.warninglable);
		if (warningView != null) warningView.setVisibility(View.VISIBLE);

		Intent intent = getIntent();

		// The saved bundle is consulted only when there is no launching intent.
		if(intent != null){
			assetName = intent.getStringExtra("assetname");
			assetId = intent.getLongExtra("assetid", 0L);
		}
		else if(savedInstanceState != null){
			assetName = savedInstanceState.getString("assetname");
			assetId = savedInstanceState.getLong("assetid");
		}

		savedState = savedInstanceState;

		// Starts with an empty list; loadList fills it from its own thread.
		setListAdapter(new AssetListAdapter(this, new ArrayList<VideoDownloadTask>()));

		loadList();

		LinearLayout centerTabButtons = (LinearLayout) findViewById(R.id.newdown_center_tab_buttons);
		if (centerTabButtons != null) {
			centerTabButtons.setVisibility(View.GONE);
		}

		titleView = (TextView)findViewById(R.id.newdown_title);

		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(assetName);
		}

		Button downloadingButton = (Button) findViewById(R.id.downloadding_button);
		Button downloadFinishedButton = (Button) findViewById(R.id.download_finished_button);
		if (downloadingButton != null && downloadFinishedButton != null) {
			downloadingButton.setVisibility(View.GONE);
			downloadFinishedButton.setVisibility(View.GONE);
		}

		editColumn = (LinearLayout) findViewById(R.id.newdown_column);
		editButton = (Button)findViewById(R.id.newdown_edit_button);
		deleteButton = (Button)findViewById(R.id.deleteselected);
		selectAllButton = (Button)findViewById(R.id.seletectallbutton);

		// The toggle listener is attached only when all three views exist.
		if (editButton != null && deleteButton != null && selectAllButton != null) {
			editButton.setOnClickListener(new EditToggleListener(this));
		}

		Button backButton = (Button) findViewById(R.id.newdown_back_button);

		if (backButton != null) {
			backButton.setOnClickListener(new FinishClickListener(this));
		}

		long lastClearTime = PreferenceSettings.getLongPref(
				getApplication(), UrlConstants.offlinePlayAssetDrPreferenceKey, UrlConstants.lastOfflineDrKey);
		// refresh when the last run is more than three days ago
		if (System.currentTimeMillis() - lastClearTime > 259200000L){
			Thread thread = new RefreshThread(this);		
			thread.start();
		}

		// Started on every create, unlike RefreshThread, which is gated by the elapsed time.
		Thread thread = new LoadTipsThread(this);
		thread.start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("position", position);
		// These keys match the ones onCreate reads back from the saved bundle.
		outState.putLong("assetid", assetId);
		outState.putString("assetname", assetName);
	}

	/**
	 * Holds one playable chapter's title, URL and referer in final fields; clone is a shallow copy
	 * and yields null only if super.clone throws.
	 */
	public final class PlayItem implements Cloneable {
		final String title;
		final String url;
		final String referer;

		@Override
		public final Object clone() {
			Object o = null;
			try {
				o = super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return o;
		}

		public PlayItem(String title, String url, String referer) {
			super();
			// Title and url must be non-null, since new String(null) throws; a null referer is
			// kept as null.
			this.title = new String(title);
			this.url = new String(url);
			if (null != referer) {
				this.referer = new String(referer);
			}
			else {
				this.referer = null;
			}
		}

	};

	static LinkedList<PlayItem> buildPlayItems(NewDownAssetActivity activity, VideoDownloadTask asset) {
		LinkedList<PlayItem> items = new LinkedList<PlayItem>();
		ArrayList<String> urls = new ArrayList<String>();
		ArrayList<String> filePaths = asset.getChapterFilePaths();

		for(int i = 0; i < filePaths.size(); ++i){
			String filePath = filePaths.get(i);
			urls.add(Uri.fromFile(new File(filePath)).toString());
		}

		String referer = asset.getRefererPage();

		if (urls.size() > 0) {
			for (int i = 0; i < urls.size(); ++i) {
				String newReferer = (null == referer)?"":referer;
				String assetTitle = "第" + (i + 1) + "节" + " " + asset.getAssetName();
				PlayItem item = activity.new PlayItem(assetTitle, urls.get(i), newReferer);
				items.add(item);
			}
		}
		return items;
	}

	final void playAsset(VideoDownloadTask asset){
		// Recorded first so that the list highlights this row when the activity resumes.
		String assetIdString = ""+asset.getEntity().getAssetId()+asset.getTaskId();

		PreferenceSettings.putStringPref(this, UrlConstants.lastPlayAssetPreferenceKey,
				lastPlayKey, assetIdString);

		if (asset != null && asset.getEntity() != null){
			// Increments a per-asset play counter keyed by entity type and asset id; a stored
			// count of 2 becomes 3.
			int offlinePlayAssetDr = PreferenceSettings.getIntPref(
					getApplication(), UrlConstants.offlinePlayAssetDrPreferenceKey, asset.getEntity().getAssetType()+"_"+asset.getEntity().getAssetId());
			PreferenceSettings.putIntPref(getApplication(), UrlConstants.offlinePlayAssetDrPreferenceKey, asset.getEntity().getAssetType()+"_"+asset.getEntity().getAssetId(), offlinePlayAssetDr + 1);
		}

		PreferenceSettings.putBooleanPref(getApplication(), "HAVEWATCHED", 
				String.valueOf(asset.getTaskId()), true);

		Intent intent = new Intent();

		// The software player is chosen when the third-party preference is set or the video type
		// is neither 2 nor 5; e.g. type 2 with the preference off opens HardVideoPlayerActivity,
		// while type 1 always opens SoftVideoPlayerActivity.
		if(PreferenceSettings.isThirdPartyPlayer(getApplication())||
				(asset.getVideoType() != 2&&
				asset.getVideoType() != 5)){
			intent.setClass(this, SoftVideoPlayerActivity.class);   
		}
		else{
			intent.setClass(this, HardVideoPlayerActivity.class); 
		}

		final ArrayList<String> urls = new ArrayList<String>();

		final ArrayList<String> filePaths = asset.getChapterFilePaths();
		for (int i = 0; i < filePaths.size(); ++i) {
			final String filePath = filePaths.get(i);
			final Uri uri = Uri.fromFile(new File(filePath));
			urls.add(uri.toString());
		}

		intent.putExtra("assetName", asset.getVideoName());
		intent.putExtra("videoType", asset.getVideoType());
		intent.putExtra("isOnline", false);
		if (asset.getEntity() != null) {
			intent.putExtra("assetId", asset.getEntity().getAssetId());
			intent.putExtra("assetType", asset.getEntity().getAssetType());
			intent.putExtra("itemId", asset.getEntity().getItemId());
			intent.putExtra("idx", asset.getEntity().getIdx());
			intent.putExtra("showtime", asset.getEntity().getShowtime());
		}

		// The player receives every chapter of the task as a list of file URIs.
		intent.putStringArrayListExtra("urls", urls);

		final String referer = asset.getRefererPage();
		if (referer != null) {
			intent.putExtra("referer", referer);
		}

		// Started for a result so that onActivityResult can chain to the next row.
		startActivityForResult(intent, kindFirst);

	}

	// shows or hides the edit bar and the row check boxes for the given mode
	static void updateEditViews(NewDownAssetActivity activity, int visibility) {
		// Acts only when mode and visibility agree, "del" with VISIBLE or "list" with GONE; any
		// other pairing changes nothing.
		if (activity.mode.equals("del") && visibility == View.VISIBLE
				|| activity.mode.equals("list") && visibility == View.GONE) {
			if (activity.editColumn.getVisibility() == View.GONE && visibility == View.VISIBLE) {
				activity.editColumn.setVisibility(visibility);
			}
			else if (activity.editColumn.getVisibility() == View.VISIBLE && visibility == View.GONE) {
				activity.editColumn.setVisibility(visibility);
			}
			int size = activity.checkBoxes.size();
			boolean anyChecked = false;
			for (int i = 0; i < size; i++) {
				CheckBox cb = activity.checkBoxes.get(i);
				cb.setVisibility(visibility);
				if (cb.isChecked()) {
					anyChecked = true;
				}
			}
			// This value is overwritten just below, so the delete button's final state follows
			// selectedAssets rather than the boxes' checked flags.
			activity.deleteButton.setEnabled(anyChecked);
			if (activity.selectedAssets != null && activity.selectedAssets.size() > 0) {
				activity.selectAllButton.setText(activity.getString(R.string.newdown_selected_opposite));
				activity.deleteButton.setEnabled(true);
			}
			else {
				activity.selectAllButton.setText(activity.getString(R.string.newdown_selectedall));
				activity.deleteButton.setEnabled(false);
			}
		}
	}

	static void sendHandlerMessage(NewDownAssetActivity activity, String text) {
		// Obtaining the message from the handler sets it as the target, so sendToTarget queues it
		// on that handler's looper with what 0 and the text as obj.
		Message message = Message.obtain(activity.messageHandler);
		message.what = 0;
		message.obj = text;
		message.sendToTarget();
	}

	/**
	 * Clears the shared flag and always returns false.
	 */
	static boolean clearPendingEmpty() {
		pendingEmpty = false;
		return false;
	}

	static void deleteSelectedAssets(NewDownAssetActivity activity) {
		// Copies the selected tasks into an array sized to the map, parsing each key back to a
		// long for lookup, and gives that array to both the delete job and its success callback.
		VideoDownloadTask[] assets = new VideoDownloadTask[activity.selectedAssets.size()];
		int i = 0;
		for (Object key : activity.selectedAssets.keySet()) {
			long taskId = Long.parseLong(key.toString());
			if (activity.selectedAssets.containsKey(taskId)) {
				assets[i] = activity.selectedAssets.get(taskId);
			}
			i++;
		}
		// LoadingDialog runs DeleteSelectedTask and then calls DeleteResultCallback on success or
		// DeleteFailureCallback on error.
		LoadingDialog task = new LoadingDialog(activity.context);
		task.setMessage("\u4e0b\u8f7d\u7a7a\u95f4\u8d44\u4ea7\u5220\u9664\u4e2d...");
		task.setJob(new DeleteSelectedTask(activity, assets));
		task.setSuccessCallback(new DeleteResultCallback(activity, assets));
		task.setErrorCallback(new DeleteFailureCallback(activity));
		task.start();
	}

	final void refreshStorageInfo(){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The download root is read from default shared preferences and is null when the setting
		// was never saved.
		String ksMediaFileRootDir = sp.getString(
				getString(R.string.setting_download_dir_key), null);
		Logger.info(TAG, "ksMediaFileRootDir = " + ksMediaFileRootDir);
		String desc = this.getString(R.string.totalSize)
				+ FileSizeUtil.getTotalSize(ksMediaFileRootDir) + ", "
				+ this.getString(R.string.alreadySize)
				+ FileSizeUtil.getUsedSize(ksMediaFileRootDir) + ", "
				+ this.getString(R.string.freeSize)
				+ FileSizeUtil.formatSize(FileSizeUtil.getAvailableSize(ksMediaFileRootDir));
		if (memoryLabel != null){
			memoryLabel.setText(desc);
			// Shows the label that onCreate hid, once the total, used and free sizes are known.
			memoryLabel.setVisibility(View.VISIBLE);
		}
	}

	protected final void loadList(){
		// Every call starts a new thread, and both onCreate and onResume call this, so the first
		// launch starts two.
		Thread thread = new ServiceBindThread(this);
		thread.start();
	}

	final void bindDownloadService(){
		// startService keeps the service running beyond this binding, and BIND_AUTO_CREATE creates
		// it if it is not running yet.
		startService(new Intent(this, DownloadService.class));
		boolean ret = bindService(new Intent(this, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);

		if(ret){
			Logger.info(TAG, "succeeding in binding service");
		}
		else{
			Logger.info(TAG, "failed in binding service");
		}
		isBound = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Worked case with 4 rows: position 1 becomes 2 and row 2 plays; position 3 becomes 4,
		// which is not below the count, so position becomes -1 and the chain stops.
		if (kindFirst == requestCode && Activity.RESULT_OK == resultCode) {

			if(getListAdapter().getCount() == 0) {
				pendingEmpty = true;
			}
			else {
				position ++;

				if (null != getListAdapter() && getListAdapter().getCount() > position) {
					VideoDownloadTask asset = (VideoDownloadTask) getListAdapter().getItem(position);
					if (null != asset) {
						playAsset(asset);
					}
				}
				else {
					position = -1;
					pendingEmpty = false;
				}
			}
		}
		else if (Activity.RESULT_CANCELED == resultCode) {
			// A cancelled result, for any request code, ends the chain and clears the shared flag.
			position = -1;
			pendingEmpty = false;
		}
	}
}
