package com.jallatix.android;

interface IJallaTixActionCallback {
	void onJallaTixActionFinish(JallaTixAction action);

	void onJallaTixActionError(JallaTixAction action);
}
