/*
 * Shows a single-choice 性别 dialog offering 男 and 女, with the option that matches the stored sex
 * preselected; handling of the choice goes to GenderChoiceListener, which receives this listener.
 */
package com.allavel.user;

import android.app.AlertDialog;
import android.view.View;

final class GenderClickListener implements View.OnClickListener {

	final ModifyUserActivity activity;
	private final UserService service;

	GenderClickListener(final ModifyUserActivity activity, final UserService service) {
		this.activity = activity;
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		String gender = "男";
		String sex = service.getSex();

		// Any stored value other than 女, including null, falls back to 男, giving index 0; 女 gives
		// index 1.
		if ("女".equals(sex)) {
			gender = "女";
		}

		int selected = 0;
		if ("女".equals(gender)) {
			selected = 1;
		}

		new AlertDialog.Builder(activity.context).setTitle("性别")
				.setSingleChoiceItems(new String[] { "男", "女" }, selected, new GenderChoiceListener(this))
				.setNegativeButton("确定", null).show();
	}

}
