/*
 * Empty marker type that interstitial adapters such as the GDT one implement.
 */
package com.adwhirl.interstitial;

public interface InterstitialAdapter {

}
