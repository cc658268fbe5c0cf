package com.allavel.user;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up a user-name field: the name remembered from the last login is offered as the user types.
 */
final class UserViewHelper {

	static void initUserNameView(int id, Activity activity) {
		AutoCompleteTextView view = (AutoCompleteTextView) activity.findViewById(id);
		String name = activity.getSharedPreferences(UserService.PROKEY_HISTORY, 0).getString(
				"his_username", "");
		List<String> names = new ArrayList<String>();
		if (name.trim().length() != 0) {
			names.add(name);
		}
		view.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_dropdown_item_1line, names));
		view.setThreshold(1);
	}
}
