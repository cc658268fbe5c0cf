/*
 * Keeps a counter of how many double-byte characters may still be typed, measuring the text in GBK
 * bytes against the budget held in the activity's requestCode. Once none remain, it caps the
 * field.
 */
package com.allavel.krtvapp;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

final class ByteLimitTextWatcher implements TextWatcher {
	final PrepaidMyActivity activity;
	final TextView counterView;
	final EditText editText;

	ByteLimitTextWatcher(final PrepaidMyActivity activity,
			final TextView counterView, final EditText editText) {
		this.activity = activity;
		this.counterView = counterView;
		this.editText = editText;
	}

	public final void afterTextChanged(final Editable s) {
		try {
			int lenB = s.toString().getBytes("gbk").length;
			// Odd byte counts round up, so a lone single-byte character costs a full slot. With a
			// budget of 280, "a" is 1 byte, rounds to 2, and (280 - 2) / 2 = 139 remain.
			if (lenB % 2 == 1) {
				lenB++;
			}

			final int den = 2;

			lenB = (activity.requestCode - lenB) / den;

			counterView.setText(String.valueOf(lenB));
			// Only an exact 0 installs the filter, which fixes the maximum at the current
			// character count.
			if (lenB == 0) {
				final InputFilter[] filters = new InputFilter[1];
				filters[0] = new InputFilter.LengthFilter(s.length());
				editText.setFilters(filters);
			}

			Log.v("--------->", "afterTextChanged :" + lenB);

		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	public final void beforeTextChanged(final CharSequence s,
			final int start, final int count, final int after) {

	}

	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

	}
}
