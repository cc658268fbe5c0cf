/*
 * Row click listener for MenuDialogs that turns a list position into an item index, reports it,
 * dismisses the dialog and returns focus to the list.
 */
package com.allavel.krtvapp;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final String header;
	final MenuDialogs.ItemSelectListener listener;
	final Dialog dialog;
	final ListView listView;
	MenuItemClickListener(String header, MenuDialogs.ItemSelectListener listener, Dialog dialog, ListView listView) {
		this.header = header;
		this.listener = listener;
		this.dialog = dialog;
		this.listView = listView;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// with a header the first row is the header itself, so shift the index
		if (header != null && !header.equals("") && position == 0) {
			return;
		}
		// With header "Options", tapping position 3 reports item 2; with a null or empty header,
		// position 3 reports item 3.
		if (header != null && !header.equals("") && position - 1 >= 0) {
			listener.onItemSelected(position - 1);
			dialog.dismiss();
			listView.requestFocus();
		} else {
			listener.onItemSelected(position);
			dialog.dismiss();
			listView.requestFocus();
		}
	}
}
