/*
 * Shows how many characters remain for a share text. It counts the text in GBK byte pairs against
 * the activity's remainingShareLength, and once the count reaches zero it caps the field's length.
 */
package com.allavel.krtvapp;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

final class TextLengthWatcher implements TextWatcher {
	private TextView countView;
	private EditText editText;
	private GatherViewPagerActivity activity;
	
	TextLengthWatcher(GatherViewPagerActivity activity, TextView tv, EditText edit){
		this.activity = activity;
		this.countView = tv;
		this.editText = edit;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		try {
			// GBK bytes are rounded up to even and then halved, so a CJK character costs one unit
			// and an ASCII character half a unit. Example: limit 280 with "ab" plus one CJK
			// character gives 4 bytes and 138 remaining.
			int dd = s.toString().getBytes("gbk").length;
			if ((dd % 2 == 1))
			{
				dd++;
			}
			int num = (activity.remainingShareLength-dd)/2;
			countView.setText(String.valueOf(num));
			
			// Only an exact zero installs the cap, and setFilters replaces any filters already set
			// on the field.
			if (num == 0)
			{
			  editText.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(s.length()) });
			}
			Log.v("--------->", "afterTextChanged :"+num);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
