/*
 * Holds one parsed page of micro-blog items together with the totalCount reported by the feed,
 * which can differ from the number of items held.
 */
package com.allavel.krtvapp;

import java.util.ArrayList;

public final class MicroBlogList {

	private int totalCount; // 总记录数
	private ArrayList<MicroBlogItem> items = new ArrayList<MicroBlogItem>(); // 具体的内容列表
	
	public int getCount() {
		// items starts as an empty list, so the null guards here and in addItem act only if it
		// later becomes null. getItems hands out the live list.
		return items != null ? items.size() : 0;
	}

	public MicroBlogItem getItem(int position) {
		return items != null ? items.get(position) : null;
	}
	
	public void addItem(MicroBlogItem item) {
		if (item == null) {
			return;
		}
		if (items != null) {
			items.add(item);
		} else {
			items = new ArrayList<MicroBlogItem>();
			items.add(item);
		}
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public ArrayList<MicroBlogItem> getItems() {
		return items;
	}

}
