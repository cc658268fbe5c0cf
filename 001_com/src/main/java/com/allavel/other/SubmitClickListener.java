/*
 * Click handler that passes the current text of its EditText, as typed and untrimmed, to the
 * activity's submitInviteCode.
 */
package com.allavel.other;

import android.view.View;
import android.widget.EditText;

final class SubmitClickListener implements View.OnClickListener {
	final KSAboutActivity aboutActivity;
	final EditText inputText;

	SubmitClickListener(KSAboutActivity activity, EditText editText) {
		this.aboutActivity = activity;
		this.inputText = editText;
	}

	@Override
	public final void onClick(View v) {
		aboutActivity.submitInviteCode(inputText.getText().toString());
	}
}
