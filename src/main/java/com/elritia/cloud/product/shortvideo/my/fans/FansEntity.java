/*
 * Parsed userListLikeMe reply, with the follower list nested as data.my_fans_list. Each follower
 * offers only its id, name and image through getters. There are no setters, so values come only
 * from the parser, and data or the list is null when the reply leaves it out.
 */
package com.elritia.cloud.product.shortvideo.my.fans;

import com.elritia.cloud.product.shortvideo.base.Basebean;

import java.util.List;

/**
 * Reply of userListLikeMe: data.my_fans_list, the users who follow someone.
 */
public class FansEntity extends Basebean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MyFansListBean> my_fans_list;

        public List<MyFansListBean> getMy_fans_list() {
            return my_fans_list;
        }

        public static class MyFansListBean {
            private String userId;
            private String userName;
            private String userImg;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserImg() {
                return userImg;
            }
        }
    }
}
