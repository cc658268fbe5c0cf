/*
 * Backs a popup menu list whose rows are an optional header, the given items and an optional
 * cancel row. The constructor builds one list of texts and a parallel itemTypes array that maps
 * each position to a layout: 0 plain, 1 title, 2 special, 3 cancel. getView inflates the layout
 * for a row's type and keeps a holder in the view tag. The header row cannot be clicked.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Util;

import java.util.ArrayList;
import java.util.List;

final class PopupMenuAdapter extends BaseAdapter {
	private List<String> items;
	private boolean hasHeader = false;
	private Context context;
	private int[] itemTypes;

	public PopupMenuAdapter(Context context, String header, String[] items,
			String cancel) {
		if (items == null || items.length == 0) {
			this.items = new ArrayList<String>();
		} else {
			this.items = Util.stringsToList(items);
		}

		// The array length is the item count plus three, which leaves room for the header and
		// cancel positions; slots that are not set stay 0, the plain type. Example: 2 items with
		// header and cancel give 4 rows with types 1,0,0,3.
		itemTypes = new int[this.items.size() + 3];

		this.context = context;
		if (header != null && !header.equals("")) {
			itemTypes[0] = 1;
			hasHeader = true;
			this.items.add(0, header);
		}

		// The cancel type is written at the current size, which is the index the cancel text takes
		// next.
		if (cancel != null && !cancel.equals("")) {
			itemTypes[this.items.size()] = 3;
			this.items.add(cancel);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String text = (String) getItem(position);
		int itemType = itemTypes[position];

		MenuItemHolder holder;
		// A recycled view inflated for another type is dropped and a fresh one inflated, since
		// each type has its own layout.
		if (convertView == null
				|| ((MenuItemHolder) convertView.getTag()).itemType != itemType) {
			holder = new MenuItemHolder();
			if (itemType == 3) {
				convertView = View.inflate(context,
						R.layout.alert_dialog_menu_list_layout_cancel, null);
			} else if (itemType == 0) {
				convertView = View.inflate(context,
						R.layout.alert_dialog_menu_list_layout, null);
			} else if (itemType == 1) {
				convertView = View.inflate(context,
						R.layout.alert_dialog_menu_list_layout_title, null);
			} else if (itemType == 2) {
				convertView = View.inflate(context,
						R.layout.alert_dialog_menu_list_layout_special, null);
			}
			holder.textView = (TextView) convertView
					.findViewById(R.id.popup_text);
			holder.itemType = itemType;

			convertView.setTag(holder);
		} else {
			holder = (MenuItemHolder) convertView.getTag();
		}
		holder.textView.setText(text);
		return convertView;
	}
	
	public boolean isEnabled(int position) {
		  if (position == 0 && hasHeader) { 
		    return false; // to disable the first header element.
		  } else {
		    return super.isEnabled(position); // return default true otherwise
		  }
		}

	/**
	 * Holds a row's text view and the type it was inflated for; it is stored as the view tag.
	 */
	static final class MenuItemHolder {
		TextView textView;
		int itemType;
	}
}
