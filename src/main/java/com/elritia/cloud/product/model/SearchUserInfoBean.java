/*
 * Holds the profile reply, whose single data object carries the user's nick and user names,
 * mobile, picture URL, certification state, labels and type. Each field has only a getter and no
 * setter, so values arrive only by filling the fields directly.
 */
package com.elritia.cloud.product.model;

/**
 * The signed-in user's profile shown on the Mine page.
 */
public class SearchUserInfoBean {

    /**
     * Stays null when the reply has no data object, so callers must check getData before reading
     * any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickName;
        private String userName;
        private String userMobile;
        private String userPicUrl;
        /** 0 not certified, 1 certified, 2 rejected, 9 under review. */
        private int isCertification;
        private String userLabels;
        private String userType;

        public String getNickName() {
            return nickName;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getUserPicUrl() {
            return userPicUrl;
        }

        public int getIsCertification() {
            return isCertification;
        }

        public String getUserLabels() {
            return userLabels;
        }

        public String getUserType() {
            return userType;
        }
    }
}
