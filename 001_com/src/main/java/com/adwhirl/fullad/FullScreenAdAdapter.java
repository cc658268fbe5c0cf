/*
 * Empty marker type under which the fullscreen factory stores the ad loader it picks.
 */
package com.adwhirl.fullad;

public interface FullScreenAdAdapter {
}
