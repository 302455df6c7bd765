/*
 * Integral overview result: current points, signed-in flag, several texts and image URLs, an
 * exchange rule, frozen flags and a list of Good items, all private with plain getters and
 * setters.
 */
package com.milevia.magickey.http.result;

import com.milevia.magickey.http.base.Good;

import java.util.List;

public class ResultGetIntegralAndGoods extends ResultBase{
    /**
     * version is typed Object, so it holds whatever value is set, with no conversion here.
     */
    private Object version;

    private int integral;

    /**
     * Primitive, so an unset value reads as false; its getter is isSign rather than getSign.
     */
    private boolean sign;

    private String getMoreIntegral;

    private String weChatPictureUrl;

    private String backgroundPictureUrl;

    /**
     * IsFrozenBean is null until set, so callers must check it before reading its flags.
     */
    private IsFrozenBean isFrozen;

    private String exchangeRule;

    /**
     * Stored by reference; the getter hands back the same list the setter received.
     */
    private List<Good> integralGoods;

    public Object getVersion() {
        return version;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    /**
     * The getter name doubles the get prefix because the field itself is getMoreIntegral.
     */
    public String getGetMoreIntegral() {
        return getMoreIntegral;
    }

    public void setGetMoreIntegral(String getMoreIntegral) {
        this.getMoreIntegral = getMoreIntegral;
    }

    public String getWeChatPictureUrl() {
        return weChatPictureUrl;
    }

    public void setWeChatPictureUrl(String weChatPictureUrl) {
        this.weChatPictureUrl = weChatPictureUrl;
    }

    public String getBackgroundPictureUrl() {
        return backgroundPictureUrl;
    }

    public void setBackgroundPictureUrl(String backgroundPictureUrl) {
        this.backgroundPictureUrl = backgroundPictureUrl;
    }

    public IsFrozenBean getIsFrozen() {
        return isFrozen;
    }

    public void setIsFrozen(IsFrozenBean isFrozen) {
        this.isFrozen = isFrozen;
    }

    public String getExchangeRule() {
        return exchangeRule;
    }

    public void setExchangeRule(String exchangeRule) {
        this.exchangeRule = exchangeRule;
    }

    public List<Good> getIntegralGoods() {
        return integralGoods;
    }

    public void setIntegralGoods(List<Good> integralGoods) {
        this.integralGoods = integralGoods;
    }

    /**
     * Three independent flags, sign, share and exchaneg, each false until set, with is-prefixed
     * getters.
     */
    public static class IsFrozenBean {
        private boolean sign;

        private boolean share;

        private boolean exchaneg;

        public boolean isSign() {
            return sign;
        }

        public void setSign(boolean sign) {
            this.sign = sign;
        }

        public boolean isShare() {
            return share;
        }

        public void setShare(boolean share) {
            this.share = share;
        }

        public boolean isExchaneg() {
            return exchaneg;
        }

        public void setExchaneg(boolean exchaneg) {
            this.exchaneg = exchaneg;
        }
    }

}
