package com.elritia.cloud.product.model;

/**
 * The signed-in user as stored in the preferences: the user's data and the token.
 */
public class UserEntity {

    private UserInfoBean userInfo;
    private String token;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getToken() {
        return token;
    }

    public static class UserInfoBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
