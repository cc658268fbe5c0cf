/*
 * Applies the result of a paged asset-list load to AssetListActivity on the UI thread, with the
 * ItemList in message.obj. message.what picks the action: -1 prepends an earlier page, 0 jumps to
 * a page, 1 appends the next page, 2 reports a network error and 3 only hides the status. After
 * the switch, every message runs one shared tail. It recomputes the loaded-range text, total page
 * count and vertical seek bar from the activity's firstPage, lastScrollState, currentPage,
 * pageSize and loadCount fields.
 */
package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.AssetListItem;
import com.allavel.common.ItemList;
import com.allavel.common.Logger;
import com.allavel.common.VerticalSeekBar;

// 将查找到的片源列表填入列表适配器并且显示出来
final class AssetListHandler extends Handler
{

	final AssetListActivity activity;

	AssetListHandler(AssetListActivity assetListActivity)
	{
		super();
		activity = assetListActivity;
	}

	public final void handleMessage(Message message)
	{
		AssetListActivity.AssetListAdapter adapter = (AssetListActivity.AssetListAdapter)activity.getListAdapter();
		TextView textview = (TextView)activity.findViewById(R.id.Status);
		AssetListActivity.clearLoadingFlag(activity);
		activity.verticalSeekBar = (VerticalSeekBar)activity.findViewById(R.id.verticalSeekBar);
		ItemList itemlist = (ItemList)message.obj;
		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)activity.findViewById(R.id.assetList).getLayoutParams();
		// Only page 1 gets its top margin set, from lastClickedPosition; other pages keep the
		// margin the list already had.
		if (activity.currentPage == 1)
			layoutparams.setMargins(0, activity.lastClickedPosition, 0, 0);
		activity.findViewById(R.id.assetList).setLayoutParams(layoutparams);
		int i;
		switch (message.what)
		{
		case 3:
			AssetListActivity.hideStatus(activity);
			break;
		case -1:
			if (itemlist != null)
			{
				activity.loadCount = itemlist.getTotalCount();
				// Walking the page backwards while inserting at position 0 keeps the new items in
				// their original order ahead of the existing rows.
				for (int j = -1 + itemlist.size(); j >= 0; j--)
					adapter.insert(new AssetListItem(itemlist.get(j), activity.getApplication()), 0);

			}
			((BaseAdapter)activity.getListAdapter()).notifyDataSetChanged();
			// Row pageSize - 1 is the last row of the page just prepended.
			activity.getListView().setSelection(activity.pageSize - 1);
			break;
		case 0:
			// A page already between firstPage and lastScrollState is only scrolled to; e.g.
			// firstPage 2, currentPage 4, pageSize 20 selects row 40.
			if (activity.currentPage >= activity.firstPage && activity.currentPage <= activity.lastScrollState)
			{
				i = (activity.currentPage - activity.firstPage) * activity.pageSize;
				activity.getListView().setSelection(i);
				break;
			}
			// Otherwise the loaded range collapses to this single page and the adapter is refilled
			// from scratch, then scrolled back to the top.
			activity.seekBarDragging = true;
			activity.firstPage = activity.currentPage;
			activity.lastScrollState = activity.currentPage;
			textview.setText(R.string.redata);
			activity.loadCount = 0;
			adapter.clear();
			if (itemlist != null)
			{
				activity.loadCount = itemlist.getTotalCount();
				for (int k = 0; k < itemlist.size(); k++)
					adapter.add(new AssetListItem(itemlist.get(k), activity.getApplication()));

			}
			((BaseAdapter)activity.getListAdapter()).notifyDataSetChanged();
			
			if (activity.seekBarDragging && activity.getListView().getFirstVisiblePosition() != 0)
				activity.getListView().setSelection(0);
			break;
		case 1:
			if (itemlist != null)
			{
				activity.loadCount = itemlist.getTotalCount();
				for (int l = 0; l < itemlist.size(); l++)
					adapter.add(new AssetListItem(itemlist.get(l), activity.getApplication()));

			}
			((BaseAdapter)activity.getListAdapter()).notifyDataSetChanged();
			break;
		case 2:
			if (activity.getListAdapter().getCount() == 0)
				((Button)activity.findViewById(R.id.moreData)).setVisibility(View.VISIBLE);
			Toast.makeText(activity, activity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
			activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
			// The retry button in the footer appears only when the list holds more than two rows.
			if (activity.getListView().getCount() > 2)
				activity.footerView.findViewById(R.id.btnredata).setVisibility(View.VISIBLE);
			break;
		}
		// Every message except an error hides both footer controls; an error keeps the retry
		// button as set above.
		if (message.what != 2)
		{
			activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
			activity.footerView.findViewById(R.id.btnredata).setVisibility(View.GONE);
		}
		activity.firstPage = activity.firstPage > activity.currentPage ? activity.currentPage : activity.firstPage;
		// Range text, e.g. firstPage 2, lastScrollState 3, pageSize 20, loadCount 50: m = 21 and n
		// = min(60, 50) = 50, giving 21-50/50.
		int m = 1 + (activity.firstPage - 1) * activity.pageSize;
		int n = activity.lastScrollState * activity.pageSize > activity.loadCount ? activity.loadCount : activity.lastScrollState * activity.pageSize;
		if (textview != null)
			textview.setText((new StringBuilder()).append("已加载").append(m).append("-").append(n).append("/").append(activity.loadCount).append("条资源").toString());
		if (adapter.getCount() == 0 && textview != null)
			textview.setText(activity.activity.getString(R.string.noselectdata));
		activity.seekBarHandler.scheduleSeekBarShift(1000L);
		AssetListActivity.showPageStatus(activity);
		// Ceiling division: loadCount 50 and pageSize 20 give (20 + 50 - 1) / 20 = 3 pages, while
		// loadCount 0 gives 0.
		activity.totalPages = (-1 + (activity.pageSize + activity.loadCount)) / activity.pageSize;
		activity.verticalSeekBar.setMax(activity.totalPages);
		// Progress runs opposite to the page number, so page 1 of 3 sets progress 2 and page 3
		// sets 0.
		activity.verticalSeekBar.setProgress(activity.totalPages - activity.currentPage);
		activity.loadingMore = false;
		((TextView)activity.findViewById(R.id.Loading)).setText((new StringBuilder()).append("第").append(activity.currentPage).append("页 ").toString());
		if (!activity.onlyEpisodes && activity.verticalSeekBar.getVisibility() == View.GONE && activity.totalPages > 1)
		{
			activity.verticalSeekBar.setVisibility(View.VISIBLE);
			activity.seekBarHandler.scheduleSeekBarShift(1000L);
		}
		try
		{
			// The threshold is reparsed on every message; if the resource does not parse,
			// loadThreshold keeps its previous value.
			activity.loadThreshold = Integer.parseInt(activity.getString(R.string.min_total_seek_pages));
		}
		catch (Exception exception)
		{
			Logger.log(AssetListActivity.TAG, "min_total_seek_pageis wrong");
		}
		// The seek bar is hidden again whenever the page count does not exceed that threshold.
		if (activity.verticalSeekBar.getVisibility() == View.VISIBLE && activity.totalPages <= activity.loadThreshold)
			activity.verticalSeekBar.setVisibility(View.GONE);
		super.handleMessage(message);
		return;
	}
}
