package com.allavel.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Puts the picked date into the calendar and shows it as the birthday.
 */
final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	private final UserInfoSupActivity activity;

	BirthdayDateSetListener(final UserInfoSupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.calendar.set(Calendar.YEAR, year);
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		UserInfoSupActivity.showBirthdayAfterDateSet(activity);
	}
}
