/*
 * Empty interface stored by ShareAdapter.setEventListener; it declares no methods.
 */
package com.ixrilix.android.share.callback;

public abstract interface ShareEventListener {

}
