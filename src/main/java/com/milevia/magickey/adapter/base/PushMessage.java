/*
 * Copies one stored PMessageData into an object that the message lists read through getters,
 * turning its article JSON into an Info array along the way. Only the constructor writes the
 * fields.
 */
package com.milevia.magickey.adapter.base;

import com.alibaba.fastjson.JSON;
import com.milevia.magickey.http.base.Info;
import com.milevia.magickey.http.base.Infos;
import com.milevia.magickey.model.PMessageData;

/**
 * A stored push message as the message lists show it. The articles are kept in PMessageData as a
 * JSON text, either an Infos object ({"infos":[…]}) or a bare array of Info; a message without
 * them has an empty array.
 */
public class PushMessage {
    private Integer type;
    private Integer categoryId;
    private Integer businessStatus;
    private String brief;
    private String source;
    private String author;
    private String time;
    private String htmlContent;
    private Info[] info;

    public PushMessage(PMessageData data) {
        this.type = data.get_type();
        this.categoryId = data.get_categoryId();
        this.businessStatus = data.get_businessStatus();
        this.brief = data.get_brief();
        this.source = data.get_source();
        this.author = data.get_author();
        this.time = data.get_time();
        this.htmlContent = data.get_htmlContent();
        this.info = parseInfos(data.get_infos());
    }

    /**
     * Never returns null: null or blank text, a null parsed wrapper, or a wrapper without infos
     * all give an empty array. Text starting with '[' after trimming is parsed as a list of Info,
     * and anything else as an Infos object. Malformed JSON is not caught here, so the parser's
     * exception reaches the constructor's caller.
     */
    private static Info[] parseInfos(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new Info[0];
        }
        Info[] infos;
        if (json.trim().startsWith("[")) {
            infos = JSON.parseArray(json, Info.class).toArray(new Info[0]);
        } else {
            Infos wrapper = JSON.parseObject(json, Infos.class);
            infos = wrapper == null ? null : wrapper.getInfos();
        }
        return infos == null ? new Info[0] : infos;
    }

    public Integer getType() {
        return type;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getBusinessStatus() {
        return businessStatus;
    }

    public String getBrief() {
        return brief;
    }

    public String getSource() {
        return source;
    }

    public String getAuthor() {
        return author;
    }

    public String getTime() {
        return time;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public Info[] getInfo() {
        // Returns the stored array itself, so a caller that changes an element changes this
        // message.
        return info;
    }
}
