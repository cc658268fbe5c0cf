/*
 * Builds and shows a popup list dialog anchored at the bottom of the screen. PopupMenuAdapter
 * renders the optional header, the items and a cancel row labelled with the
 * downloadtask_delete_dialog_cancel text. MenuItemClickListener turns a tapped row into an item
 * index for ItemSelectListener and closes the dialog. The dialog is already showing when
 * createMenuDialog returns, so callers keep it only to dismiss or inspect it.
 */
package com.allavel.krtvapp;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

public final class MenuDialogs {
	public static Dialog createMenuDialog(Context context, String header, String[] items, ItemSelectListener listener) {
		String cancelText = context.getString(R.string.downloadtask_delete_dialog_cancel);
		
		final Dialog popupMenuDialog = new Dialog(context, R.style.MMTheme_DataSheet);

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.alert_dialog_menu_layout, null);
		// A minimum width far beyond any screen makes the layout stretch to the widest size the
		// dialog window allows.
		layout.setMinimumWidth(10000);
		ListView contentList = (ListView) layout
				.findViewById(R.id.content_list);

		PopupMenuAdapter popupMenuAdapter = new PopupMenuAdapter(context,header,items,cancelText);
		contentList.setAdapter(popupMenuAdapter);
		contentList.setDividerHeight(0);
		// The listener receives the same header, so its row-to-index shift matches the rows that
		// the adapter draws.
		MenuItemClickListener contentListItemClickListener = new MenuItemClickListener(header, listener, popupMenuDialog, contentList);
		contentList.setOnItemClickListener(contentListItemClickListener);

		Window window = popupMenuDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		popupMenuDialog.onWindowAttributesChanged(lp);
		// Touching outside the dialog cancels it without any callback to the listener.
		popupMenuDialog.setCanceledOnTouchOutside(true);
		popupMenuDialog.setContentView(layout);
		popupMenuDialog.show();
		return popupMenuDialog;
	}

	// 定义回调接口
	public interface ItemSelectListener {
		/**
		 * Receives the tapped item's index counted from zero, with the header row excluded.
		 */
		public void onItemSelected(int type);
	}
}
