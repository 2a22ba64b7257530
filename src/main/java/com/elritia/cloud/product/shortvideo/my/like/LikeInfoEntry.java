/*
 * Mutable data holder for a file id and two int flags, isMyLikeVod and isMyLikeUser, with plain
 * getters and setters and no checks or defaults beyond Java's zero and null.
 */
package com.elritia.cloud.product.shortvideo.my.like;

public class LikeInfoEntry {

    private String filedId;
    private int isMyLikeVod;
    private int isMyLikeUser;

    public String getFiledId() {
        return filedId;
    }

    public void setFiledId(String filedId) {
        this.filedId = filedId;
    }

    public int getIsMyLikeVod() {
        return isMyLikeVod;
    }

    public void setIsMyLikeVod(int isMyLikeVod) {
        this.isMyLikeVod = isMyLikeVod;
    }

    public int getIsMyLikeUser() {
        return isMyLikeUser;
    }

    public void setIsMyLikeUser(int isMyLikeUser) {
        this.isMyLikeUser = isMyLikeUser;
    }
}
