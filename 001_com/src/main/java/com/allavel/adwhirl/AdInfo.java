package com.allavel.adwhirl;

import java.io.Serializable;

/**
 * The start-up ad the server configures: its image, where a click leads and how the click is
 * confirmed. Passed to KuaishouFullAdActivity as the intent extra "custom".
 */
public final class AdInfo implements Serializable {
	/** Where the ad came from; a non-empty source makes the factory show it as a Kuaishou ad. */
	public String adSource;
	public String imageUrl;
	/** Loaded once when the ad is shown, to count the impression. */
	public String countUrl;
	public String clickUrl;
	/** 1: the click asks first (when showConfirmDialog is set) with promptText. */
	public int clickType;
	public boolean showConfirmDialog;
	public String promptText;
}
