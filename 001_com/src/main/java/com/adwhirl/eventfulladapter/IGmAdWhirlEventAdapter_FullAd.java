package com.adwhirl.eventfulladapter;

/**
 * Event Adapter interface.
 */
public interface IGmAdWhirlEventAdapter_FullAd {
}
