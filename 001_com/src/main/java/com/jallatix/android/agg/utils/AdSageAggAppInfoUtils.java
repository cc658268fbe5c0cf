/*
 * Reads the adSage_channel entry from the application's manifest meta-data, falling back to a
 * fixed default channel whenever the context, package manager, application info, meta-data bundle
 * or value is missing. The key and the default both come from AdSageAggConstants.
 */
package com.jallatix.android.agg.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class AdSageAggAppInfoUtils {
	
    /**
     * 获取Manifest文件中的Channel。
     * @param context 上下文
     * @return adSage_channel 值或默认值
     */
    public static String getChannel(Context context) {
        // Starting from the default means every failed step simply skips to the return with this
        // value.
        String channel = AdSageAggConstants.Adsage_Channel_Default;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = null;
                try {
                    appInfo = pm.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    appInfo = null;
                }
                if (appInfo != null) {
                    Bundle bundle = appInfo.metaData;
                    if (bundle != null) {
                        channel = bundle
                                .getString(AdSageAggConstants.AdSage_Channel_Key);
                        // An entry that is absent or empty overwrites channel with null or "", so
                        // it is reset to the default here.
                        if (TextUtils.isEmpty(channel)) channel = AdSageAggConstants.Adsage_Channel_Default;
                    }
                }
            }
        }
        return channel;
    }
}
