package com.bravator.core.download;

import android.content.Context;

import com.bravator.sdk.AdSlot;

/**
 * Downloads for the page of one slot.
 */
public final class Downloader {
	final AdSlot slot;
	final Context context;

	public Downloader(AdSlot slot, Context context) {
		this.slot = slot;
		this.context = context;
	}
}
