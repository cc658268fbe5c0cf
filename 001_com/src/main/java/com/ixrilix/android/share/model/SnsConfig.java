/*
 * Plain holder of one SNS type's adapter class name, SDK probe class name and probe flag.
 */
package com.ixrilix.android.share.model;

public final class SnsConfig {
    /**
     * 为true时需先检查Sdk类是否存在
     */
    public boolean enabled = false;
    /**
     * Adapter类名，用于反射创建分享接口的Adapter
     */
    public String adapterClassName = "";
    /**
     * Sdk类文件名称，用于判断Adapter的Sdk是否支持
     */
    public String sdkClassName = "";
}
