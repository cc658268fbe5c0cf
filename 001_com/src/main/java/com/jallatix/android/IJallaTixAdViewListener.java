package com.jallatix.android;

/**
 * Events of an ad view; the argument is the view or the page bridge that saw the event.
 */
public interface IJallaTixAdViewListener {
	void onJallaTixAdViewShow(Object object);

	void onJallaTixAdViewHide(Object object);

	void onJallaTixAdViewUpdate(Object object);

	void onJallaTixAdViewClick(Object object);

	void onJallaTixAdViewError(Object object);
}
