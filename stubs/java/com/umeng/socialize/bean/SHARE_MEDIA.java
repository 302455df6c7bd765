// Stand-in for Umeng share (not served by any registry): the share targets the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, DINGTALK
}
