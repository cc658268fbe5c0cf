package com.ixrilix.android.share.callback;

/**
 * Receives a share outcome; the adapter drops the listener after one call.
 */
public abstract interface ShareResultListener {
    /**
     * 当分享完毕，该方法会被调用 <br>
     * @param success - 是否分享成功
     * @param snsType - 分享类型
     * @param error - 附带的说明信息
     */
    abstract void onResult(boolean success, String snsType, String error);
}
