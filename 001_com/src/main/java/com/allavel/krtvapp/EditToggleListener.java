/*
 * Edit/finish toggle for the download list: it flips checkbox display, swaps the button label and
 * switches the mode between "list" and "del", then shows or hides the edit views and wires the
 * select-all and delete buttons.
 */
package com.allavel.krtvapp;

import android.view.View;

final class EditToggleListener implements View.OnClickListener {
	final NewDownAssetActivity activity;

	EditToggleListener(NewDownAssetActivity activity) {
		this.activity = activity;
	};
	
	@Override
	public final void onClick(View v) {
		String buttontext = "";
		// An empty list leaves everything unchanged.
		if (activity.getListAdapter().getCount() == 0)
			return;
		activity.showCheckBoxes = !activity.showCheckBoxes;
		activity.editColumn.setVisibility(View.VISIBLE);
		if (activity.editButton.getText().toString().equals(
				activity.getString(R.string.newdown_edit_lable))) {
			buttontext = activity.getString(R.string.newdown_finish_lable);
		} else {
			buttontext = activity.getString(R.string.newdown_edit_lable);
		}
		activity.editButton.setText(buttontext);
		activity.mode = activity.mode.equals("list") ? "del" : "list";
		// The result is VISIBLE when the button now reads finish, that is, when entering edit
		// mode.
		int visibility = buttontext.equals(activity
				.getString(R.string.newdown_finish_lable)) ? View.VISIBLE
				: View.GONE;
		NewDownAssetActivity.updateEditViews(activity, visibility);
		activity.selectAllButton.setOnClickListener(new SelectAllListener(this));
		activity.deleteButton.setOnClickListener(new DeleteClickListener(this));
	}

}
