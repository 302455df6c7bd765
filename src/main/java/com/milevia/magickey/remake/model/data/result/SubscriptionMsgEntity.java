package com.milevia.magickey.remake.model.data.result;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A subscription message, as the server sends it and as it is kept in ObjectBox.
 * pictureUrlList is the JSON text of an array of picture addresses.
 */
@Entity
public class SubscriptionMsgEntity {
    @Id(assignable = true)
    public long id;
    public long subscriptionId;
    public String subscriptionName;
    public String authorName;
    public String logoUrl;
    public String content;
    public boolean sendPerson;
    public long createTime;
    public String pictureUrlList;
    public String videoUrl;
    public String videoMark;
    public int videoWidth;
    public int videoHeight;
}
