package com.allavel.common.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * One loaded page of list rows, with its page number and the total that paging checks against.
 */
public class ListResult {
	private List items = new ArrayList();
	private int page;
	private int total;

	public void setItems(List items) {
		this.items = items;
	}

	public int size() {
		return items.size();
	}

	public Object get(int index) {
		return items.get(index);
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getTotal() {
		return total;
	}
}
