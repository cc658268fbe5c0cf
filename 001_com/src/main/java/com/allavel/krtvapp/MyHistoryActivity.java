/*
 * Lists the user's playback history through CommonListActivity's load and bind cycle. loadData
 * queries PlaybackReporter using the static searchKeyword, bindItemView fills each row, and
 * onLoadFinished sets the empty message and the delete button. onResume reloads whenever the
 * adapter is missing or empty, and onPause clears searchKeyword so a later load is unfiltered.
 * Tapping a row opens the episode screen for asset type "10" and the pager screen for any other
 * type.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.activity.CommonListActivity;
import com.allavel.common.activity.ListResult;
import com.allavel.user.history.HistoryEntry;
import com.allavel.user.history.PlaybackReporter;

import java.util.ArrayList;

public class MyHistoryActivity extends CommonListActivity {
	private static String TAG = "MyHistoryActivity";
	
	/**
	 * Static, so every instance shares it and other code can set it. onPause resets it to empty.
	 */
	public static String searchKeyword = "";
	private MyHistoryActivity historyActivity = this;
	private View rootView;
	Button deleteButton;
	Context context = this;
	private ImageCache imageLoader = null;
	
	private final int listType = 1;
	
	@Override
	protected final void beforeLoad() {
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		searchKeyword = "";
	}
	
	@Override
	protected void onResume() {
		// 列表为空时重新加载
		if (historyActivity.getListAdapter() == null || historyActivity.getListAdapter().getCount() == 0) {
			// The empty text is shown before the reload starts. onLoadFinished or onLoadError then
			// sets its final state.
			TextView tv = (TextView) findViewById(R.id.empty);
			if (tv != null) {
				tv.setVisibility(View.VISIBLE);
			}
			
			reloadData();
		}
		super.onResume();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Logger.log(TAG, "Starting AssetActivity at position" + position);
		HistoryEntry item = (HistoryEntry)getListItem(position);
		
	    Intent it = new Intent();
	    // Asset type "10" opens MovieEpisodeActivity, and any other type opens
	    // GatherViewPagerActivity. Both receive assetKey and assetType.
	    if(item.getAssetType().equals("10")) {
	        it.setClass(historyActivity, MovieEpisodeActivity.class);
	        String assetKey = item.getAssetKey();
	        it.putExtra("assetKey", assetKey);
	    } else {
	    	it.setClass(historyActivity, GatherViewPagerActivity.class);
	    	String assetKey = item.getAssetKey();
	    	it.putExtra("assetKey", assetKey);
	    }
	    it.putExtra("assetType",item.getAssetType());
	    historyActivity.startActivity(it);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(context).inflate(R.layout.myviews_activity, null);
		setContentView(rootView);
		deleteButton = (Button)findViewById(R.id.favoritedelete_button);
		if(deleteButton!=null) {
			// The delete button stays hidden until a load returns at least one entry.
			deleteButton.setVisibility(View.GONE);
			deleteButton.setOnClickListener(new DeleteClickListener2(this));
		}
		
		imageLoader = ImageCache.getInstance();
		   
		initList(historyActivity, new ArrayList<Object>(), R.layout.myassetrow, listType);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without calling super, so this activity does not act on the key
		// itself.
		if(keyCode==KeyEvent.KEYCODE_BACK){
    		return false;
    	}
    	return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The dialog is built on getParent() because this activity runs as a tab inside
		// MyKSActivity. The buttons confirm or cancel the deletion.
		return new AlertDialog.Builder(getParent())
	  			.setMessage(getString(R.string.issure_delete))
	  			.setPositiveButton("确定",new DeleteConfirmListener(this))
	  			.setNegativeButton("取消", new DialogCancelListener2(this))
	  			.create();	
	}
	
	@Override
	protected final ListResult loadData() {
		ListResult result = new ListResult();
		result.setItems(PlaybackReporter.getInstance().queryHistory(historyActivity, searchKeyword));
		return result;
	}
	
	@Override
	protected final View bindItemView(Object item, View view) {
		HistoryEntry historyEntry = (HistoryEntry)item;
		ImageView imageView = (ImageView)view.findViewById(R.id.assetImage);
		TextView textView = (TextView)view.findViewById(R.id.toptext);
		
		if (imageView != null) {
			// The placeholder is set first so a recycled row doesn't keep the previous entry's
			// image. The tag records the URL this view now wants, since ImageLoadedCallback2 is
			// given no view.
			imageView.setImageResource(R.drawable.loading90_50);
			imageView.setTag(historyEntry.getBigImageUrl());
			
			Bitmap assetBitmap = imageLoader.loadBitmap(historyEntry.getBigImageUrl(), new ImageLoadedCallback2(this));
			
			if (assetBitmap != null) {
				imageView.setImageBitmap(assetBitmap);
			}
			
			imageView.setOnClickListener(new EmptyClickListener(historyActivity));
		}

		// An index of 0 shows the name alone; otherwise an episode label is appended, so index 3
		// gives "Name 第3集".
		if(textView!=null) textView.setText(historyEntry.getAssetName() + " " + (historyEntry.getIndex()==0? "":"第" + historyEntry.getIndex() + "集"));

		return view;
	}
	
	@Override
	protected final void onLoadFinished(ListResult data) {
		TextView tv = (TextView) rootView.findViewById(R.id.empty);
		// When the list is empty, only the message is shown; the delete button is not hidden again
		// here.
		if (data.size() == 0) {
			tv.setText(historyActivity.getString(R.string.str_ks_no_history));
			tv.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
		}
		getListView().requestFocus();
	}
	
	@Override
	protected final void onLoadError() {
		TextView tv = (TextView) rootView.findViewById(R.id.empty);
		if (tv != null) {
			tv.setVisibility(View.VISIBLE);
		}
	}
	
}
