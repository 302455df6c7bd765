package com.milevia.magickey.http.result;

/**
 * A scanned unified-sign-in code: the login (uuid) and the user it would sign in. qrcode is set by
 * the app to the code that was scanned, so that the confirm page can show it.
 */
public class ResultUSScanLogin extends ResultBase {
    private String qrcode;
    private DataBean data;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {
        private String uuid;
        private UserInfoBean userInfo;

        public String getUuid() {
            return uuid;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean implements java.io.Serializable {
            private long userId;
            private String userName;
            private String userHeadPortraitPictureUrl;

            public long getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserHeadPortraitPictureUrl() {
                return userHeadPortraitPictureUrl;
            }
        }
    }
}
