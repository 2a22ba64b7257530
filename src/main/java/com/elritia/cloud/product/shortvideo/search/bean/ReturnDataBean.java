/*
 * Plain holder of a user's id, name and image with a getter and setter for each. UserAdapter reads
 * all three getters when it binds a row, and the setters allow filling one field at a time.
 */
package com.elritia.cloud.product.shortvideo.search.bean;

/**
 * One user in the user search reply (also built from followed users).
 */
public class ReturnDataBean {
    private String userId;
    private String userName;
    private String userImg;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }
}
