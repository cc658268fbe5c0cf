package com.allavel.other;

/**
 * Posts the feedback and hands the server's answer (null when it failed) to the screen.
 */
final class OpinionSubmitThread extends Thread {
	final KSUserOpinionFeedActivity activity;
	final String content;
	final String telephone;
	final String email;

	OpinionSubmitThread(KSUserOpinionFeedActivity activity, String content, String telephone, String email) {
		this.activity = activity;
		this.content = content;
		this.telephone = telephone;
		this.email = email;
	}

	@Override
	public void run() {
		KSUserOpinionFeedActivity.sendResultMessage(activity, activity.submitOpinion(content, telephone, email));
	}
}
