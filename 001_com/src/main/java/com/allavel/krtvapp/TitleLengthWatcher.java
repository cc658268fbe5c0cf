/*
 * Text watcher that shows how many characters may still be typed, counting by GBK byte length
 * against activity.requestCode, and freezes the input length once none remain.
 */
package com.allavel.krtvapp;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

//动态显示分享的字数
final class TitleLengthWatcher implements TextWatcher {
	final PrepaidActivity activity;
	final TextView countView;
	final EditText editText;


	TitleLengthWatcher(
			PrepaidActivity activity, TextView countView, EditText editText) {
		this.activity = activity;
		this.countView = countView;
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int len = 0;
		int strlen1 = 0;
		try {
			len = s.toString().getBytes("gbk").length;
			// Odd byte counts round up to even, so the count drops by one per GBK double-byte
			// character or per two ASCII characters. With requestCode 280, "ab中" (4 bytes) and
			// "abc" (3, rounded to 4) both give (280-4)/2 = 138.
			if (len % 2 == 1) {
				strlen1 = len + 1;
			} else {
				strlen1 = len;
			}

			int tmp_len1 = (activity.requestCode - strlen1) / 2;

			countView.setText(String.valueOf(tmp_len1));
			if (tmp_len1 == 0) {
				editText
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								s.length()) });
			}

			Log.v("--------->", "afterTextChanged :" + tmp_len1);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
