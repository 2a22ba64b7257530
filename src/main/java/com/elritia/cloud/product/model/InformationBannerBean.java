/*
 * Holds the news banner reply: a return code and message, and a list of items, each with a
 * category id, a resource id, a poster address and a title. It has only getters, so absent keys
 * read as null, or 0 for the code.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * The home page news banner.
 */
public class InformationBannerBean {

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
        private String resCatid;
        private String resId;
        private String appPosterUrl;
        private String title;

        public String getResCatid() {
            return resCatid;
        }

        public String getResId() {
            return resId;
        }

        public String getAppPosterUrl() {
            return appPosterUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
