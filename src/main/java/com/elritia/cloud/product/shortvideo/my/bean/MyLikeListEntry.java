/*
 * Holds the parsed myLikeUserList reply, with the followed users under data. Either data or its
 * list is null when the reply lacks that field.
 */
package com.elritia.cloud.product.shortvideo.my.bean;

import com.elritia.cloud.product.shortvideo.base.Basebean;

import java.util.List;

/**
 * Reply of myLikeUserList: data.my_like_user_list, the users someone follows.
 */
public class MyLikeListEntry extends Basebean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MyLikeUserListBean> my_like_user_list;

        public List<MyLikeUserListBean> getMy_like_user_list() {
            return my_like_user_list;
        }
    }
}
