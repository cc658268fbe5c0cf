/*
 * Copies the date chosen in a DatePickerDialog into the activity's shared calendar, then calls
 * EditUserActivity.setDateTime so the display is refreshed from it.
 */
package com.allavel.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class EditUserDateSetListener implements DatePickerDialog.OnDateSetListener {

	private final EditUserActivity activity;

	EditUserDateSetListener(final EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.calendar.set(Calendar.YEAR, year);
		// monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored unchanged; for
		// example, March arrives as 2.
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		EditUserActivity.setDateTime(activity);
	}

}
