/*
 * After each edit, measures the text in GBK bytes and shows in countView how many two-byte
 * characters still fit within the activity's remainingBytes; once none fit, it caps the EditText
 * at its current length.
 */
package com.allavel.krtvapp;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

/**
 * 此类功能为根据已输入的文本字节数来计算还能输入的字符数
 * 并显示在countView中(对外界状态的引用在构造函数中强制指定)
 *
 */
final class ByteLengthTextWatcher implements TextWatcher {
	private final TextView countView;
	private final EditText editText;
	private final MovieEpisodeActivity activity;
	
	ByteLengthTextWatcher(MovieEpisodeActivity activity, TextView countView, EditText editText) {
		this.activity = activity;
		this.countView = countView;
		this.editText = editText;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		try {  
            int byteValueLen = s.toString().getBytes("gbk").length;  
            // An odd byte count is rounded up so a single-byte character still takes a full
            // two-byte slot, e.g. "abc" is 3 bytes and counts as 4, the same as "ab中".
            if((byteValueLen % 2)==1){
            	byteValueLen+=1;
            }
            // Integer division into characters, e.g. remainingBytes 140 with 4 bytes used gives
            // (140-4)/2 = 68.
            int itemCount = (activity.remainingBytes-byteValueLen)/2; 
            countView.setText(String.valueOf(itemCount));
            if(itemCount==0){
            	// Replaces any existing filters with a length cap equal to the current character
            	// count, so no further input is accepted.
            	InputFilter[] filters={new InputFilter.LengthFilter(s.length())};
            	editText.setFilters(filters);
            }
            Log.v("--------->", "afterTextChanged :"+itemCount);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
		    int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
		    int count) {	
	}	
}
