/*
 * On click, reads the current text of the R.id.content EditText in EditUserActivity and hands it
 * to submitContent, with no trimming or empty check here.
 */
package com.allavel.user;

import android.view.View;
import android.widget.EditText;

import com.allavel.R;

final class EditUserContentClickListener implements View.OnClickListener {

	private final EditUserActivity activity;

	EditUserContentClickListener(final EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final String editContent = ((EditText) activity
				.findViewById(R.id.content)).getText().toString();
		activity.submitContent(editContent);
	}

}
