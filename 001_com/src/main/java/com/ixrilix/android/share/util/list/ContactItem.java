/*
 * Read-only contact record exposing a sort key for sectioning and a display name.
 */
package com.ixrilix.android.share.util.list;

/**
 * 
 * 功能：联系人信息<br>
 *
 */
public final class ContactItem {
    private String sortKey;// 分类关键字
    private String displayName;// 展示的名称

    public final String getDisplayName() {
        return displayName;
    }

    public final String getSortKey() {
        return sortKey;
    }
}
