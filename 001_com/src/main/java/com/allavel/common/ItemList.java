package com.allavel.common;

import java.util.ArrayList;

public final class ItemList {
	/** The server's count of all matching items, which may exceed the items held. */
	private int totalCount = 0;
	ArrayList<AssetInfo> items = new ArrayList<AssetInfo>();

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int count) {
		totalCount = count;
	}

	public void copyFrom(ItemList source) {
		// Appends to the current items rather than replacing them, so call clear() first to get an
		// exact copy.
		items.addAll((ArrayList<AssetInfo>) source.items.clone());
		totalCount = source.totalCount;
	}

	public int size() {
		return items.size();
	}

	public void removeAt(int index) {
		items.remove(index);
		// A removed item no longer counts towards the total.
		totalCount--;
	}

	public AssetInfo get(int index) {
		return items.get(index);
	}

	public void clear() {
		items.clear();
		totalCount = 0;
	}

	public ArrayList<AssetInfo> getItems() {
		return items;
	}
}
