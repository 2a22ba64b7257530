/*
 * Response model extending Basebean that carries a long time value and a nested DataBean of four
 * counters. Each counter is kept as a String rather than a number. The getters and setters only
 * read and write fields, so values stay exactly as filled in, and data is null until set.
 */
package com.elritia.cloud.product.shortvideo.my.bean;

import com.elritia.cloud.product.shortvideo.base.Basebean;

public class FunsLikesEntry extends Basebean {

    private long time;
    private DataBean data;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every count here is a String, so a caller must parse it before any arithmetic; nothing is
     * checked or defaulted in this class.
     */
    public static class DataBean {
        private String pubUgcNum;
        private String likeUgcNum;
        private String fansNum;
        private String userLikeNum;

        public String getPubUgcNum() {
            return pubUgcNum;
        }

        public void setPubUgcNum(String pubUgcNum) {
            this.pubUgcNum = pubUgcNum;
        }

        public String getLikeUgcNum() {
            return likeUgcNum;
        }

        public void setLikeUgcNum(String likeUgcNum) {
            this.likeUgcNum = likeUgcNum;
        }

        public String getFansNum() {
            return fansNum;
        }

        public void setFansNum(String fansNum) {
            this.fansNum = fansNum;
        }

        public String getUserLikeNum() {
            return userLikeNum;
        }

        public void setUserLikeNum(String userLikeNum) {
            this.userLikeNum = userLikeNum;
        }
    }
}
