/*
 * As the user types in the recommend dialog, measures the text in GBK bytes against host.maxHeight
 * and shows how many characters are left.
 */
package com.allavel.shareclass;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

final class ShareTextWatcher implements TextWatcher {
	ShareTextWatcher(RecommendDialogRunnable recommendDialogRunnable, TextView textView, EditText edit) {
		this.outer = recommendDialogRunnable;
		this.inputSize = textView;
		this.edit = edit;
	}
    @Override
    public final void afterTextChanged(Editable s) {
		try {	
			int size = s.toString().getBytes("gbk").length;
			// Odd byte counts round up so the result halves evenly. With a budget of 100, "ab你" (4
			// bytes) shows 48, and "a" (1 byte, rounded to 2) shows 49.
			if (size % 2 == 1) {
				size++;
			}
			int inputSizeInt = (this.outer.host.maxHeight - size) / 2;
			inputSize.setText(String.valueOf(inputSizeInt));
			// Only at exactly zero is the length locked to the current character count; a negative
			// remainder from pasted text sets no filter.
			if (inputSizeInt == 0) {
				this.edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(s.length()) });
			}
			Log.v("--------->", "afterTextChanged :" + inputSizeInt);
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
    
    final RecommendDialogRunnable outer;
    final TextView inputSize;
    final EditText edit;
}
