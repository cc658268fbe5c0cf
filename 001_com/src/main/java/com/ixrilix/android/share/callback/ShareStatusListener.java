/*
 * Callback pair for share status changes and for a final share result.
 */
package com.ixrilix.android.share.callback;

public interface ShareStatusListener {
    public void onStatusChanged(String statusPrefix, boolean statusSuffix);
    
    public void onResult(boolean success, String statusPrefix, String statusSuffix);
}
