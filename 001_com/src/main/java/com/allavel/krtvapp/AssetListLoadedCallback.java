/*
 * Merges a page of assets returned under "tmpAssetList" into the activity's AssetRowAdapter, then
 * updates the activity's totalCount, totalPage and currentPage and refreshes the header and footer
 * controls. The footer shows btnredata when no list came back or the total is zero, and hides both
 * footer views once the adapter will hold every item.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.common.AssetInfo;
import com.allavel.common.AssetListItem;
import com.allavel.common.ItemList;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class AssetListLoadedCallback extends SuccessCallback {
	
	final MovieAssetActivity activity;

	AssetListLoadedCallback(MovieAssetActivity anActivity) {
		activity = anActivity;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> params) {

		ItemList tmpAssetList = (ItemList) params.get("tmpAssetList");
		MovieAssetActivity.AssetRowAdapter assetRowAdapter = (MovieAssetActivity.AssetRowAdapter) activity.getListAdapter();

		AssetInfo tmpAsset;
		if (tmpAssetList != null) {
			activity.totalCount = tmpAssetList.getTotalCount();
			if (activity.totalCount == 0) {
				activity.footerView.findViewById(R.id.listLoading).setVisibility(
						View.GONE);
				activity.footerView.findViewById(R.id.btnredata).setVisibility(
						View.VISIBLE);

			} else if (assetRowAdapter.getCount() + tmpAssetList.size() == activity.totalCount) {
				activity.footerView.findViewById(R.id.listLoading).setVisibility(
						View.GONE);
				activity.footerView.findViewById(R.id.btnredata).setVisibility(
						View.GONE);
			}
			for (int i = 0; i < tmpAssetList.size(); i++) {
				tmpAsset = tmpAssetList.get(i);
				assetRowAdapter.add(new AssetListItem(tmpAsset, activity.getApplication()));
			}
		} else {
			activity.footerView.findViewById(R.id.listLoading).setVisibility(
					View.GONE);
			activity.footerView.findViewById(R.id.btnredata).setVisibility(
					View.VISIBLE);
		}
		((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
		// Ceiling division: a totalCount of 45 with pageSize 20 gives (45 + 19) / 20 = 3 pages,
		// and a totalCount of 0 gives 0.
		activity.totalPage = (activity.totalCount + activity.pageSize - 1)
				/ activity.pageSize;
		// Page holding the last loaded row: 45 rows with pageSize 20 leave a remainder, giving 45
		// / 20 + 1 = 3, while exactly 40 rows give 2.
		activity.currentPage = assetRowAdapter.getCount()
				% activity.pageSize > 0 ? assetRowAdapter.getCount()
				/ activity.pageSize + 1 : assetRowAdapter.getCount()
				/ activity.pageSize;

		Button sorttxt = (Button) activity.headerView.findViewById(R.id.sorttxt);
		// The button is tagged with the order opposite to the one in listUrl, so a "desc" list
		// offers "asc" next.
		if (activity.listUrl.indexOf("desc") != -1) {
			sorttxt.setBackgroundResource(R.drawable.stamp);
			sorttxt.setTag("asc");
		} else {
			sorttxt.setBackgroundResource(R.drawable.butt);
			sorttxt.setTag("desc");
		}

		TextView histroy = (TextView) activity.findViewById(R.id.histroy);

		// A new listener is attached after each successful load and replaces the earlier one; it
		// reads the adapter through this callback's activity.
		histroy.setOnClickListener(new HistoryClickListener(this));
		
	}

}
