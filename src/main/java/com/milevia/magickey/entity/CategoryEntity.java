/*
 * Serializable record of one category, stored in ObjectBox. CategoryEntityCursor writes its public
 * fields and CategoryEntity_ describes them, so any field change must be made in both.
 */
package com.milevia.magickey.entity;

import java.io.Serializable;

public class CategoryEntity implements Serializable {
    public final static int KEYFREE_HELPER_ID = 28;

    private static final long serialVersionUID = 4907291412349237307L;
    /**
     * Starts at zero. Each put in CategoryEntityCursor overwrites it with the id the store
     * returns.
     */
    public long id;
    //标题名称
    public String name;
    //短标题(备注)
    public String shortName = "";
    //简要描述
    public String firstDescrib;
    //该索引下的颜色
    public String msgColor = "";
    //该索引的logo
    public String picLogo;
    //所属组织名称
    public String title;
    //图片索引下消息的最后消息时间
    public long time;
    //图片索引下新消息数量
    public int newMessageNum;
    public int isMain;
    public String imgUrl;

}
