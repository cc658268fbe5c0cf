package com.allavel.common;

import java.util.ArrayList;

public final class ItemList {
	private int selectedIndex = 0;
	ArrayList<AssetInfo> items = new ArrayList<AssetInfo>();

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public void copyFrom(ItemList source) {
		// Appends to the current items rather than replacing them, so call clear() first to get an
		// exact copy.
		items.addAll((ArrayList<AssetInfo>) source.items.clone());
		selectedIndex = source.selectedIndex;
	}

	public int size() {
		return items.size();
	}

	public void removeAt(int index) {
		items.remove(index);
		// Assumes the removed index is at or before the selection; the selection goes down by one
		// without a bounds check.
		selectedIndex--;
	}

	public AssetInfo get(int index) {
		return items.get(index);
	}

	public void clear() {
		items.clear();
		selectedIndex = 0;
	}

	public ArrayList<AssetInfo> getItems() {
		return items;
	}
}
