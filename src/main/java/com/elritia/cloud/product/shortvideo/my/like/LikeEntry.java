package com.elritia.cloud.product.shortvideo.my.like;

import com.elritia.cloud.product.shortvideo.base.Basebean;

/**
 * Reply of isLikeUserVod: whether I follow the author and like the video (1 = yes).
 */
public class LikeEntry extends Basebean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int isMyLikeUser;
        private int isMyLikeVod;

        public int getIsMyLikeUser() {
            return isMyLikeUser;
        }

        public int getIsMyLikeVod() {
            return isMyLikeVod;
        }
    }
}
