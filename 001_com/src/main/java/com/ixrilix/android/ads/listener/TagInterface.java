package com.ixrilix.android.ads.listener;

/**
 * Declares no members; implementing it only tags a type.
 */
public interface TagInterface {

}
