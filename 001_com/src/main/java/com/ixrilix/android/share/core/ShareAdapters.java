/*
 * Maps a numeric SNS type to a SnsConfig and builds the matching ShareAdapter by reflection.
 * createAdapter reads the type from the map's "SNSID" string, looks up its config and instantiates
 * the named adapter class with the Activity and the same map; any failure ends in null.
 * getAvailableSnsTypes walks types 1 to 10 over the same table and keeps those whose SDK class
 * loads or that need no check.
 */
package com.ixrilix.android.share.core;

import android.app.Activity;
import android.text.TextUtils;

import com.ixrilix.android.ads.network.AdLog;
import com.ixrilix.android.share.model.SnsConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ShareAdapters {

    public static ShareAdapter createAdapter(Activity activity, HashMap hashmap) {
        // Stays 0 when SNSID is missing, not numeric or the map is null, because every exception
        // is caught; 0 has no config, so the call returns null.
        int id = 0;
        try {
            id = Integer.parseInt((String) hashmap.get("SNSID"));
        } catch (Exception exception) {
            AdLog.logError((new StringBuilder("snstype to int err:")).append(exception).toString());
        }
        SnsConfig config = getSnsConfig(id);
        if (config != null) {
            String adapterClassName = config.adapterClassName;
            if (TextUtils.isEmpty(adapterClassName)) {
                // 未配置Adapter类名，返回null
            } else {
                // The map given to this call becomes the adapter's second constructor argument.
                return instantiateAdapter(activity, hashmap, adapterClassName);
            }
        }
        return null;
    }

    private static ShareAdapter instantiateAdapter(Activity activity, HashMap hashmap, String adapterClassName) {
        ShareAdapter shareAdapter = null;
        Class class1;
        Constructor constructor;
        Class aclass[];
        try {
            class1 = Class.forName(adapterClassName);
            aclass = (new Class[] {Activity.class, java.util.HashMap.class});
            // getConstructor finds only a public constructor taking exactly (Activity, HashMap); a
            // class without one yields null through NoSuchMethodException.
            constructor = class1.getConstructor(aclass);
            Object aobj[] = new Object[2];
            aobj[0] = activity;
            aobj[1] = hashmap;
            // The cast lies outside the caught exceptions, so a loaded class that is not a
            // ShareAdapter throws ClassCastException to the caller.
            shareAdapter = (ShareAdapter) constructor.newInstance(aobj);
        } catch (ClassNotFoundException e) {
            // 找不到类文件
        } catch (SecurityException e) {
            // 安全策略异常
        } catch (NoSuchMethodException e) {
            // 找不到构造方法
        } catch (InvocationTargetException e) {
            // 调用异常
        } catch (IllegalAccessException e) {
            // 禁止访问异常
        } catch (InstantiationException e) {
            // 实例化异常
        }
        // Null when any reflective step failed.
        return shareAdapter;
    }

    public static SnsConfig getSnsConfig(int snsType) {
        // Each call returns a fresh SnsConfig, so callers may change it without affecting later
        // lookups.
        SnsConfig config = new SnsConfig();
        switch (snsType) {
            case 1:
                config.enabled = true;
                config.adapterClassName = "com.ixrilix.android.share.adapter.sdk.WXFriendSdkAdapter";
                config.sdkClassName = "com.tencent.mm.sdk.openapi.WXAPIFactory";
                break;
            case 2:
                config.enabled = true;
                config.adapterClassName = "com.ixrilix.android.share.adapter.sdk.WXGroupSdkAdapter";
                config.sdkClassName = "com.tencent.mm.sdk.openapi.WXAPIFactory";
                break;
            case 3:
                config.enabled = true;
                config.adapterClassName = "com.ixrilix.android.share.adapter.sdk.QqFriendSdkAdapter";
                config.sdkClassName = "com.tencent.tauth.Tencent";
                break;
            case 4:
                config.enabled = true;
                config.adapterClassName = "com.ixrilix.android.share.adapter.sdk.QZoneSdkAdapter";
                config.sdkClassName = "com.tencent.tauth.Tencent";
                break;
            // Type 6 has enabled false, so getAvailableSnsTypes lists it without probing its
            // class.
            case 6:
                config.enabled = false;
                config.adapterClassName = "com.ixrilix.android.share.adapter.api.SinaApiAdapter";
                config.sdkClassName = "com.ixrilix.android.share.adapter.api.SinaApiAdapter";
                break;
            case 7:
                config.enabled = true;
                config.adapterClassName = "com.ixrilix.android.share.adapter.sdk.MailAdapter";
                config.sdkClassName = "com.ixrilix.android.share.adapter.sdk.MailAdapter";
                break;
            case 8:
                config.enabled = true;
                config.adapterClassName = "com.ixrilix.android.share.adapter.sdk.MessageAdapter";
                config.sdkClassName = "com.ixrilix.android.share.adapter.sdk.MessageAdapter";
                break;
            // Type 5 and every value outside 1 to 8 have no entry and give null.
            default:
                config = null;
                break;
        }
        return config;
    }

    /** 获取可用的分享接口 */
    public static List getAvailableSnsTypes() {
        List<Integer> availabeSnsTypes = new ArrayList<Integer>();
        // The bound 10 reaches past the highest type 8; types 5, 9 and 10 give null and are
        // skipped.
        for (int snsType = 1; snsType <= 10; snsType++) {
            SnsConfig config = getSnsConfig(snsType);
            if (config != null) {
                // enabled true means the SDK class must be loadable; for example type 1 is listed
                // only if its sdkClassName resolves through Class.forName.
                if (!config.enabled) {
                    availabeSnsTypes.add(snsType);
                } else {
                    try {
                        Class.forName(config.sdkClassName);
                        availabeSnsTypes.add(snsType);
                    } catch (Exception e) {
                        // catch所有异常，当SDK不支持时，则不显示
                    }
                }
            }
        }
        return availabeSnsTypes;
    }

}
