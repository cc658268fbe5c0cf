/*
 * Click handler for the more tab that builds the menu popup and shows it at the bottom of the
 * navigation view. The grid and popup are kept in NavigationBar's static fields, where
 * MenuItemClickListener2 and MenuKeyListener reach them to dismiss it.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

final class MenuPopupClickListener implements View.OnClickListener {
	final Activity activity;

	MenuPopupClickListener(Activity activity) {
		this.activity = activity;
	};

	@Override
	public final void onClick(View v) {
		// Each click inflates a new layout and popup and replaces the previous static references.
		final ViewGroup layout = (ViewGroup) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gridview_pop, null, true);
        NavigationBar.menuGrid = (GridView) layout.findViewById(R.id.menuGridChange);
        
        NavigationBar.menuGrid.setAdapter(NavigationBar.getMenuAdapter(NavigationBar.menuLabels, NavigationBar.menuIcons, activity));
        // Focus on the grid lets its key listener catch the MENU key.
        NavigationBar.menuGrid.requestFocus();
        
        NavigationBar.menuGrid.setOnItemClickListener(new MenuItemClickListener2(this));
        NavigationBar.menuGrid.setOnKeyListener(new MenuKeyListener(this));
        
        // The final true makes the popup focusable, so it receives key input.
        NavigationBar.menuPopup = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A PopupWindow closes on outside touches and the back key only when it has a background
        // drawable.
        NavigationBar.menuPopup.setBackgroundDrawable(new BitmapDrawable());
        NavigationBar.menuPopup.showAtLocation((View) activity.findViewById(R.id.navigation), Gravity.BOTTOM, 0, 0);
        NavigationBar.menuPopup.update();
	}

}
