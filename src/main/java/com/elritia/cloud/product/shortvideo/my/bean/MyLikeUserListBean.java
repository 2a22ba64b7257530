/*
 * One followed user as parsed from the reply. Only attention can change after parsing, through
 * setAttention, so a screen can flip its follow state locally; the other fields have getters only.
 */
package com.elritia.cloud.product.shortvideo.my.bean;

/**
 * One follow: userId follows likeUserId. attention is the screen's own state, not sent.
 */
public class MyLikeUserListBean {
    private String userId;
    private String likeUserId;
    private String likeUserName;
    private String likeUserImg;
    private boolean attention;

    public String getUserId() {
        return userId;
    }

    public String getLikeUserId() {
        return likeUserId;
    }

    public String getLikeUserName() {
        return likeUserName;
    }

    public String getLikeUserImg() {
        return likeUserImg;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
