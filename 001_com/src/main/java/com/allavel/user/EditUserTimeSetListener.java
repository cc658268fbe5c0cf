/*
 * Writes the hour and minute picked in a TimePickerDialog into the activity's shared calendar,
 * then refreshes the display through EditUserActivity.setDateTimeFromTime.
 */
package com.allavel.user;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

final class EditUserTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	private final EditUserActivity activity;

	EditUserTimeSetListener(final EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		activity.calendar.set(Calendar.MINUTE, minute);
		// Sets SECOND to the value it already holds, so the seconds stay as they were before the
		// pick.
		activity.calendar.set(Calendar.SECOND, activity.calendar
				.get(Calendar.SECOND));

		EditUserActivity.setDateTimeFromTime(activity);
	}

}
