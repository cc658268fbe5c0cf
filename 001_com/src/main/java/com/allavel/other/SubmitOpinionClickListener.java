package com.allavel.other;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;

/**
 * Checks the feedback form (text required, e-mail well formed when given) and posts it off the
 * main thread.
 */
final class SubmitOpinionClickListener implements View.OnClickListener {
	final KSUserOpinionFeedActivity activity;
	final EditText opinion;
	final EditText telephone;
	final EditText email;

	SubmitOpinionClickListener(KSUserOpinionFeedActivity activity, EditText opinion, EditText telephone, EditText email) {
		this.activity = activity;
		this.opinion = opinion;
		this.telephone = telephone;
		this.email = email;
	}

	@Override
	public void onClick(View v) {
		String content = opinion.getText().toString().trim();
		String mail = email.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(activity, R.string.UMEmptyFbNotAllowed, Toast.LENGTH_SHORT).show();
		} else if (mail.length() > 0 && !KSUserOpinionFeedActivity.isValidEmail(mail)) {
			Toast.makeText(activity, R.string.str_email_format_error, Toast.LENGTH_SHORT).show();
		} else {
			new OpinionSubmitThread(activity, content, telephone.getText().toString().trim(), mail).start();
		}
	}
}
