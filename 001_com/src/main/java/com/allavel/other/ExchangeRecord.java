/*
 * Serializable value object with a title, summary, numeric id and list of AssetInfo items. The
 * items list has a setter but no getter here, and setItems keeps the given list reference as is.
 * Until set, the fields are null and id is 0.
 */
package com.allavel.other;

import com.allavel.common.AssetInfo;

import java.io.Serializable;
import java.util.List;

public final class ExchangeRecord implements Serializable {
    private String title;
    private List<AssetInfo> items;
    private String summary;
    private long id;

    public final String getTitle() {
        return this.title;
    }

    public final void setId(long paramLong) {
        this.id = paramLong;
    }

    public final void setTitle(String paramString) {
        this.title = paramString;
    }

    public final void setItems(List<AssetInfo> paramList) {
        this.items = paramList;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final void setSummary(String paramString) {
        this.summary = paramString;
    }

    public final long getId() {
        return this.id;
    }
}
