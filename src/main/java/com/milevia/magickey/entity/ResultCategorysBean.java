/*
 * Extends ResultBase with a public CategoryEntity list and a version.
 */
package com.milevia.magickey.entity;

import com.milevia.magickey.http.result.ResultBase;

import java.util.List;

public class ResultCategorysBean extends ResultBase {

    public List<CategoryEntity> categorys;
    public long version;
}
