/*
 * Its version is a long, the same type RequestGetMessageCategory sends; getVerison is not
 * overridden here, so ResultBase.putVersion stores nothing for this reply.
 */
package com.milevia.magickey.http.result;

import com.milevia.magickey.entity.CategoryEntity;

/**
 * Message categories and their version (the older form of entity.ResultCategorysBean).
 */
public class ResultGetMessageCategory extends ResultBase {
    private long version;
    private CategoryEntity[] categorys;

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public CategoryEntity[] getCategorys() {
        return categorys;
    }

    public void setCategorys(CategoryEntity[] categorys) {
        this.categorys = categorys;
    }
}
