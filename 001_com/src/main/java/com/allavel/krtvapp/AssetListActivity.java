/*
 * Shows a paged list of assets fetched as XML from a remote server, optionally limited to
 * episodes, and opens a detail screen when a row is tapped. loadPage starts a PageLoadThread and
 * records that thread's id in dataThreadId. fetchAssetList builds the request and parses the reply
 * with AssetListSaxHandler into an ItemList, returning null on any failure. AssetListAdapter draws
 * the rows and takes bitmaps from the shared ImageCache. Paging state (currentPage, totalPages,
 * pageSize), the isLoading flag and the seek bar are shared with the listener and handler classes
 * that receive this activity. The first load starts from onResume, after onCreate has installed
 * the empty adapter.
 */
package com.allavel.krtvapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.common.AppInfoStore;
import com.allavel.common.ItemList;
import com.allavel.common.AssetListItem;
import com.allavel.common.AssetListSaxHandler;
import com.allavel.common.KSHttpClient;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.StringUtils2;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.VerticalSeekBar;
import com.allavel.user.UserService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AssetListActivity extends ListActivity {

	AssetListActivity activity;

	static String TAG = "AssetListActivity";
	
	private ProgressDialog loadingDialog = null;
	
	private ImageCache imageCache = null;

	String baseUrl = null;
	
	boolean onlyEpisodes = false;

	int loadCount = 0;

	SystemConfigLoader settings = null;

	private ServiceConnection serviceConnection = null;
	
	private boolean serviceBound = false;

	/**
	 * These are the thread ids passed to loadPage. refreshThreadId (0) reports progress in the
	 * status bar. initialThreadId and moreDataThreadId show the footer spinner and set isLoading.
	 */
	private final int initialThreadId = 1;
	
	/**
	 * This is the value dataThreadId holds while no load thread has been started.
	 */
	private final int noThreadId = -1;
	
	private final int refreshThreadId = 0;
	
	private final int moreDataThreadId = 2;
	
	/**
	 * It has the same value as the literal 3 that showPageStatus posts to mainHandler and
	 * hideStatus removes from it.
	 */
	private final int statusTimeoutWhat = 3;

	VerticalSeekBar verticalSeekBar = null;

	int totalPages = 0;

	/**
	 * This is the default number of rows per page; onCreate replaces it with the integer in
	 * R.string.pageSize.
	 */
	int pageSize = 20;

	int currentPage = 0;
	
	int firstPage = 1;

	int lastScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	boolean seekBarDragging = false;

	boolean loadingMore = false;

	boolean sortedByDate = false;
	
	float scrollSpeed = 0f;
	
	int loadThreshold = 5;
	
	int visibleItemCount = 0;
	
	int totalItemCount = 0;

	/**
	 * Holds the id of the most recently started PageLoadThread, as assigned in loadPage.
	 */
	long dataThreadId = noThreadId;

	String assetType = null;

	String searchKeyword = "";

	int lastClickedPosition = 0;
	
	View footerView = null;
	
	/**
	 * True while a non-refresh load runs. loadPage sets it, clearLoadingFlag resets it, and while
	 * it is true the refresh menu item does nothing.
	 */
	boolean isLoading = false;

	/**
	 * Renders AssetListItem rows and picks the episode layout when onlyEpisodes is set. Rows come
	 * back through convertView, so a text set for an earlier item stays unless this call
	 * overwrites it.
	 */
	final class AssetListAdapter extends ArrayAdapter<AssetListItem> {

		private ArrayList<AssetListItem> items;

		final AssetListActivity activity = AssetListActivity.this;

		public AssetListAdapter(Context context,
				ArrayList<AssetListItem> items) {
			super(context, R.layout.assetrow, items);
			this.items = items;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// onlyEpisodes is only set in onCreate, so a recycled view already has the layout
				// the current mode needs.
				if (onlyEpisodes) {
					v = vi.inflate(R.layout.episodeassetrow, null);
				} else {
					v = vi.inflate(R.layout.assetrow, null);
				}
			}
			AssetListItem i = items.get(position);
			if (i != null) {
				ImageView img = (ImageView) v.findViewById(R.id.assetImage);
				if (img != null) {
					// The placeholder is set first so a recycled row does not keep the previous
					// item's picture. The tag records the URL this row now expects, and a bitmap
					// returned by loadBitmap replaces the placeholder at once.
					img.setImageResource(R.drawable.loading90_50);
					img.setTag(i.getImageUrl());
					Bitmap cacheImg = imageCache.loadBitmap(i.getImageUrl(), new AssetImageLoadCallback(this));
					if (cacheImg != null) {
						img.setImageBitmap(cacheImg);
					}
				}
				TextView toptext = (TextView) v.findViewById(R.id.toptext);
				if (toptext != null) {
					toptext.setText(i.getTitle());
				}
				if (!onlyEpisodes) {
					TextView categorytext = (TextView) v
							.findViewById(R.id.categorytext);
					if (categorytext != null) {
						// For example, label "Drama" and detail "2010" give "Drama  2010"; a null
						// or empty label gives the detail alone.
						String info = i.getCategoryLabel();
						if (info != null && !info.equals("")) {
							info = info + "  " + i.getCategoryDetail();
						} else {
							info = i.getCategoryDetail();
						}
						categorytext.setText(info);
					}
					TextView bottomText = (TextView) v
							.findViewById(R.id.bottomtext);
					// Vote text is written only when getVoteStatus() is 0. Rates of 0.6 and up
					// show in the good colour, 0 up to 0.6 in the bad colour, and negative rates
					// show "-". The percentage is truncated, so 0.599 gives "59%" in the bad
					// colour.
					if (bottomText !=null&&i.getVoteStatus()==0) {
						String votebtntext = "-";
						if (i.getVoteRate()>=0.6) {
							votebtntext = new Double(i.getVoteRate()*100).intValue() + "%";
							bottomText.setTextColor(getResources().getColor(R.color.good_vote_color));
						} else if (i.getVoteRate()>=0) {
							votebtntext = new Double(i.getVoteRate()*100).intValue() + "%";
							bottomText.setTextColor(getResources().getColor(R.color.bad_vote_color));
						} else {
							bottomText.setTextColor(getResources().getColor(R.drawable.white));
						}
						bottomText.setText(votebtntext);
					}
					
					TextView assetTotal = (TextView) v
							.findViewById(R.id.assetTotal);
					// Asset type "10" hides assetTotal, so a recycled row does not show text
					// from an earlier item of another type.
					if (assetTotal != null &&  !"10".equals(i.getAssetType())) {
						assetTotal.setVisibility(View.VISIBLE);
						String text = "";
						// Types "11" and "13" show a finish-state text with {total} replaced by
						// the total, e.g. 24 gives "24" in the template. State 0 selects
						// no_finished, 2 selects lacked, and any other value selects finished.
						// Type "12" shows only the last term number, and other types get empty
						// text.
						if ("11".equals(i.getAssetType()) || "13".equals(i.getAssetType())) {
							int state = i.getFinishState();
							String info = getString(R.string.no_finished);
							if(state == 0){
								info = getString(R.string.no_finished);
							}else if(state == 2){
								info = getString(R.string.lacked);
							}else{
								info = getString(R.string.finished);
							}
							text = StringUtils2.replace(info, "{total}",
									String.valueOf(i.getTotal()));
						} else if ("12".equals(i.getAssetType())) {
							getString(R.string.last_term);
							text = String.valueOf(i.getLastTerm());
						}
						assetTotal.setText(text);
					} else if (assetTotal != null) {
						assetTotal.setVisibility(View.GONE);
					}
				}
			}
			return v;
		}
	}

	/**
	 * These handlers and listeners are built at field initialisation with this activity, so they
	 * can read and change its paging and loading fields.
	 */
	Handler mainHandler = new AssetListHandler(this);

	Handler statusHandler = new PageHandler(this);
	
	SeekBarHandler seekBarHandler = new SeekBarHandler();

	VerticalSeekBar.OnSeekBarChangeListener seekBarChangeListener = new PageSeekBarListener(this);
	
	View.OnTouchListener listTouchListener = new ListSwipeTouchListener(this);
	
	AbsListView.OnScrollListener scrollListener = new AssetListScrollListener(this);
	
	String listUrl = "";
	
	View.OnClickListener refreshClickListener = new FirstPageClickListener(this);

	/**
	 * Shows the status bar with the current page number and hides it again
	 * after three seconds.
	 */
	static void showPageStatus(AssetListActivity activity) {
		RelativeLayout statusLayout = (RelativeLayout) activity.findViewById(R.id.statusLayout);
		if (statusLayout != null) {
			statusLayout.setVisibility(View.VISIBLE);
		}
		TextView status = (TextView) activity.findViewById(R.id.Status);
		if (status != null) {
			status.setVisibility(View.VISIBLE);
		}
		TextView loading = (TextView) activity.findViewById(R.id.Loading);
		if (loading != null) {
			loading.setText("\u7b2c" + activity.currentPage + "\u9875 ");
		}
		activity.mainHandler.sendEmptyMessageDelayed(3, 3000L);
	}

	/**
	 * Removes any pending message 3 before hiding, so a timeout posted by showPageStatus does not
	 * arrive after the bar is already gone.
	 */
	static void hideStatus(AssetListActivity activity) {
		activity.mainHandler.removeMessages(3);
		RelativeLayout statusLayout = (RelativeLayout) activity.findViewById(R.id.statusLayout);
		if (statusLayout != null) {
			statusLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Resets isLoading so the refresh menu item works again; it always returns false.
	 */
	static boolean clearLoadingFlag(AssetListActivity activity) {
		activity.isLoading = false;
		return false;
	}

	/**
	 * Drives the seek bar with delayed messages: 0 shifts it and then queues 2, 1 re-enables it,
	 * and 2 hides it. Each schedule method first removes pending messages of its kind, so repeated
	 * calls leave only the latest one queued.
	 */
	final class SeekBarHandler extends Handler {

		public final void scheduleSeekBarShift(long delay) {
			removeMessages(0);
			final Message m = obtainMessage(0);
			sendMessageDelayed(m, delay);
		}

		public final void scheduleSeekBarEnable() {
			removeMessages(1);
			final Message m = obtainMessage(1);
			sendMessageDelayed(m, 800L);
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (verticalSeekBar.getVisibility() == View.VISIBLE) {
					// Moves the left edge 60 pixels right while the right edge stays at the old
					// left plus the width. It then queues a hide 800 ms later, replacing any hide
					// already queued.
					verticalSeekBar.layout(verticalSeekBar.getLeft() + 60,
							verticalSeekBar.getTop(), verticalSeekBar.getLeft()
									+ Math.abs(verticalSeekBar.getWidth()),
							verticalSeekBar.getTop()
									+ Math.abs(verticalSeekBar.getHeight()));
					// hide the seek bar after a short delay
					SeekBarHandler handler = seekBarHandler;
					handler.removeMessages(2);
					handler.sendMessageDelayed(handler.obtainMessage(2), 800L);
				}
				return;

			case 1:
				if (!verticalSeekBar.isEnabled()) {
					verticalSeekBar.setEnabled(true);
				}
				return;

			case 2:
				if (verticalSeekBar.getVisibility() == View.VISIBLE) {
					verticalSeekBar.setVisibility(View.GONE);
				}
				return;
			}
		}

		SeekBarHandler() {
		}
	}
	
	
	/**
	 * Returns the ItemList filled by AssetListSaxHandler, or null when the stream is missing or
	 * when fetching or parsing throws. The incoming url must already carry a query string, because
	 * partner, packagename and the stored preference value are appended with '&'. The call blocks
	 * on the network read, so it must not run on the UI thread.
	 */
	public final ItemList fetchAssetList(String url) {

		ItemList assetList = new ItemList();
		AssetListSaxHandler assetListSaxHandler = new AssetListSaxHandler(this,
				assetList);

		url += "&partner=" + getString(R.string.partner);
		url += "&packagename=" + getPackageName();
		url += "&s=" + PreferenceSettings.getPrefString(getApplication(),
				AppInfoStore.prefKey, new String(AppInfoStore.prefDefault));

		try {

			InputStream is = KSHttpClient.getStreamFromGet(url);
			// A null stream is turned into an IOException, so the catch below returns null just as
			// for other failures.
			if (is == null) {
				throw new IOException("inputStream is null:" + url);
			}


			SAXParserFactory spf = SAXParserFactory.newInstance();

			/* Get a SAXParser from the SAXPArserFactory. */
			SAXParser sp = spf.newSAXParser();

			/* Parse the xml-data from our URL. */
			sp.parse(is, assetListSaxHandler);
		} catch (Exception e) {
			e.printStackTrace();
			assetList = null;
		}

		return assetList;
	}
	
	/**
	 * Loads the current page from the remote server on a worker thread.
	 * 
	 * @param threadId
	 */
	protected final synchronized void loadPage(int threadId) {
		
		// The method is synchronized on the activity, so two callers cannot interleave the UI
		// setup and the dataThreadId update.
		Logger.log(TAG, "refresh/initialDataThreadId" + threadId+"/"+dataThreadId);
		
		((Button) findViewById(R.id.moreData)).setVisibility(View.GONE);
		
		// A refresh reports progress in the status bar and leaves isLoading unchanged. Every other
		// id shows the footer spinner and sets isLoading.
		if(threadId!=refreshThreadId){
			footerView.findViewById(R.id.listLoading).setVisibility(View.VISIBLE);
			isLoading = true;
		}else{
			((TextView) findViewById(R.id.Loading))
			.setText(getString(R.string.getdata));
			((RelativeLayout) findViewById(R.id.statusLayout))
					.setVisibility(View.VISIBLE);
		}

		Thread t = new PageLoadThread(this, threadId);
		// The id is recorded before start(), so the new thread sees it in dataThreadId from its
		// first read; a later call overwrites it.
		dataThreadId = t.getId(); // set dataThreadId equal to loadingId
		Logger.log(TAG, "Change DataThreadId to " + dataThreadId);
		t.start();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		loadingDialog = ProgressDialog
				.show( this, "Please wait...", "Retrieving data ...", true);
		
		super.onCreate(savedInstanceState);
		activity = this;
		imageCache = ImageCache.getInstance();  
		setContentView(R.layout.assetlist_activity);
		NavigationBar.setupBottomBar(activity);

		Logger.log(TAG, "onCreate");
		baseUrl = UrlConstants.solrSortRateUrl;

		onlyEpisodes = getIntent().getBooleanExtra("onlyepisodes", false);
		
		assetType = getIntent().getStringExtra("assettype");
		
		((Button) findViewById(R.id.moreData)).setOnClickListener(
				new NextPageClickListener(activity));
		
		// The same view is added as both list header and footer. The header shifts item positions
		// by one, which onListItemClick undoes.
		footerView =View.inflate(this, R.layout.listfooter, null);  
		getListView().addHeaderView(footerView);  
		//隐藏header底部的分割线
		getListView().setHeaderDividersEnabled(false);
		getListView().setFooterDividersEnabled(false);
		getListView().addFooterView(footerView);
		
		((Button) footerView.findViewById(R.id.btnredata))
				.setOnClickListener(new ReloadPageClickListener(activity));
		
		((RelativeLayout) findViewById(R.id.statusLayout))
				.setVisibility(View.GONE);
		
		// The adapter starts empty; onResume sees the empty count and starts the initial load.
		AssetListAdapter adapter = new AssetListAdapter(activity, new ArrayList<AssetListItem>());
		setListAdapter(adapter);
		
		getListView().setTextFilterEnabled(true);

		loadingDialog.dismiss();

		verticalSeekBar = (VerticalSeekBar) findViewById(R.id.verticalSeekBar);
		verticalSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

		verticalSeekBar.setOnTouchListener(new PageTextTouchListener(this));

		this.getListView().setOnScrollListener(scrollListener);

		this.getListView().setOnTouchListener(listTouchListener);

		// Integer.parseInt throws if the pageSize string is not a plain integer.
		pageSize = Integer.parseInt(this.getString(R.string.pageSize));
		Button btn_main_search = (Button) findViewById(R.id.btn_main_search);
		if(btn_main_search!=null){
			btn_main_search.setOnClickListener(new SearchClickListener(activity));
		}
		
		Button btn_main_history = (Button) findViewById(R.id.btn_main_history);
		if(btn_main_history!=null){
			btn_main_history.setOnClickListener(new MyKsOpenClickListener(activity));
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// The refresh menu is inflated only outside episode mode; returning true still shows the
		// menu, even if it is empty.
		if (!onlyEpisodes) {
			MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.assetlistmenu, menu);
		}
		
		return true;
	}

	@Override
	protected void onDestroy() {
		Logger.debug(TAG, "Stop looping the child thread's message queue");
		
		// Unbinds only when a binding is recorded, and clears the flag so a later call does not
		// unbind again.
		if(serviceBound){
			unbindService(serviceConnection);
			serviceBound = false;
		}
		
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// Position 0 is the header and position count+1 is the footer. For example, with 20 items,
		// taps at 0 and 21 are ignored and positions 1 to 20 map to items 0 to 19.
		if (getListAdapter()==null||getListAdapter()!=null&&getListAdapter().getCount() == 0||getListAdapter().getCount()==position-1||position==0) { // touchevent from header/footer
			return;
		}
		
		int listPosition = position - 1;//listview增加头部后，需要将position值减去头部个数
		Logger.log("AssetListActivity", "Starting AssetActivity at position" + listPosition);
		AssetListItem i = (AssetListItem) ((AssetListAdapter) getListAdapter())
				.getItem(listPosition);

		Intent mIntent = new Intent();
		if (onlyEpisodes) {
			// Keys are copied in adapter order, so the passed position indexes keysArray directly.
			String keysArray[] = new String[((AssetListAdapter) getListAdapter())
					.getCount()];
			for (int keyIdx = 0; keyIdx < ((AssetListAdapter) getListAdapter())
					.getCount(); keyIdx++) {
				keysArray[keyIdx] = ((AssetListAdapter) getListAdapter())
						.getItem(keyIdx).getKey();
			}
			mIntent.setClass(this, MovieEpisodeActivity.class);
			mIntent.putExtra("position", listPosition);
			mIntent.putExtra("assetKeys", keysArray);
			mIntent.putExtra("currPage", currentPage);
			mIntent.putExtra("totalPage", totalPages);
			mIntent.putExtra("listUrl", listUrl);
		} else {
			// Outside episode mode, type "10" opens MovieEpisodeActivity and every other type
			// opens GatherViewPagerActivity.
			if(i.getAssetType().equals("10")){
				mIntent.setClass(this, MovieEpisodeActivity.class);
			}else{
				mIntent.setClass(this, GatherViewPagerActivity.class);
			}
		}
		mIntent.putExtra("assetKey", i.getKey());
		mIntent.putExtra("assetType", i.getAssetType());
		startActivity(mIntent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
	    switch (item.getItemId()) {
	        case R.id.menu_refresh:
	        		// Refresh is skipped while a non-refresh load is running.
	        		if (!isLoading) {
	        			refreshClickListener.onClick(getListView());
	        		}
	            break;
	        default:
	            result = super.onOptionsItemSelected(item);
	            break;
	    }
	    return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onResume() {
		Logger.log(TAG, "onResume()");
		// Loads the first page only while the list is empty, so returning from a detail screen
		// keeps the rows already loaded.
		if(getListAdapter()==null||getListAdapter()!=null&&getListAdapter().getCount()==0){
			loadPage(initialThreadId);
		}
		UserService.autologin(activity);
		NavigationBar.loadUserStatus(activity);
		super.onResume();
	}

	@Override
	public void onStart() {
		Logger.log(TAG, "onStart()");
		Logger.log(TAG, "onStart onlyEpisodes = " + onlyEpisodes);
		// In episode mode a load starts on every onStart, including a return from another
		// activity.
		if (onlyEpisodes) {
			loadPage(initialThreadId);
		}
		super.onStart();
	}

}
