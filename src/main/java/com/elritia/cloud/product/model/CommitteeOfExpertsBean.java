/*
 * Holds the expert committee reply: a return code and message, and a list of experts, each with an
 * avatar address, a nickname and an id. It has only getters, so absent keys read as null, or 0 for
 * the code.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * The home page expert committee.
 */
public class CommitteeOfExpertsBean {

    private int returnCode;
    private String returnMsg;
    private List<DataBean> data;

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String userPicUrl;
        private String nickName;
        private String id;

        public String getUserPicUrl() {
            return userPicUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getId() {
            return id;
        }
    }
}
