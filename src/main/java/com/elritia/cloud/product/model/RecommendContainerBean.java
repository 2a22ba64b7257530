/*
 * Holds the recommended columns reply: a return code and message, and a list of columns, each with
 * an English name, a display name, an id and an app link. It has only getters, so missing keys
 * read as null, or 0 for the code.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * The home page recommended columns.
 */
public class RecommendContainerBean {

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
        private String enName;
        private String name;
        private String id;
        private String appLink;

        public String getEnName() {
            return enName;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getAppLink() {
            return appLink;
        }
    }
}
