package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.common.AssetInfo;
import com.allavel.common.AssetListItem;
import com.allavel.common.ImageCache;
import com.allavel.common.ItemList;

import java.util.ArrayList;

/**
 * The search results. Each page the search thread fetches is added after the rows already there.
 */
final class SearchAdapter extends BaseAdapter {
	final SearchActivity activity;

	private final ArrayList<AssetListItem> items = new ArrayList<AssetListItem>();

	SearchAdapter(SearchActivity activity) {
		this.activity = activity;
	}

	final void setItems(ItemList list) {
		for (AssetInfo info : list.getItems()) {
			items.add(new AssetListItem(info, activity.getApplication()));
		}
	}

	final void clear() {
		items.clear();
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = View.inflate(activity, R.layout.assetrow, null);
		}
		AssetListItem i = items.get(position);
		ImageView img = (ImageView) v.findViewById(R.id.assetImage);
		img.setImageResource(R.drawable.loading90_50);
		img.setTag(i.getImageUrl());
		Bitmap cacheImg = ImageCache.getInstance().loadBitmap(i.getImageUrl(), new SearchImageLoadCallback(this));
		if (cacheImg != null) {
			img.setImageBitmap(cacheImg);
		}
		((TextView) v.findViewById(R.id.toptext)).setText(i.getTitle());
		((TextView) v.findViewById(R.id.categorytext)).setText(i.getCategoryLabel() + "  " + i.getCategoryDetail());
		return v;
	}
}
