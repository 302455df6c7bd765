package com.milevia.magickey.remake.model.data.result;

import com.milevia.magickey.http.result.ResultBase;

import java.util.List;

/**
 * The card contents (JSON text) of the services asked for.
 */
public class ResultCardInfo extends ResultBase {
    public List<CardInfoListBean> cardInfoList;

    public static class CardInfoListBean {
        public long serviceId;
        public String cardInfo;
    }
}
