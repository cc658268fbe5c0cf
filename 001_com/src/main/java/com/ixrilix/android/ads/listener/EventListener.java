package com.ixrilix.android.ads.listener;

import java.io.Serializable;

/**
 * Extends Serializable, so every field of an implementation must be serializable too.
 */
public interface EventListener extends Serializable {

	void onEvent();
}
