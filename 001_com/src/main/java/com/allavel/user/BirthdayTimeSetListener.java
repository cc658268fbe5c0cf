package com.allavel.user;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Puts the picked time into the calendar and shows the birthday again.
 */
final class BirthdayTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private final UserInfoSupActivity activity;

	BirthdayTimeSetListener(final UserInfoSupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		activity.calendar.set(Calendar.MINUTE, minute);
		UserInfoSupActivity.showBirthdayAfterTimeSet(activity);
	}
}
