package com.allavel.krtvapp;

import android.view.KeyEvent;
import android.view.View;

/**
 * Closes the popup when MENU is pressed again.
 */
final class MenuKeyListener implements View.OnKeyListener {
	final MenuPopupClickListener menu;
	
	MenuKeyListener(MenuPopupClickListener menu) {
		this.menu = menu;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (NavigationBar.menuPopup != null && NavigationBar.menuPopup.isShowing()) {
				NavigationBar.menuPopup.dismiss();
			}
			break;
		}
		// Only MENU is consumed; the grid's own keys move, pick and go back as usual.
		return keyCode == KeyEvent.KEYCODE_MENU;
	}
	
}
