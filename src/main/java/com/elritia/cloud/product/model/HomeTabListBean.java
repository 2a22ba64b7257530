/*
 * Holds the icon grid reply: a return code and message, and a list of tabs, each with a poster
 * image address, a name, an app link and an id. It has only getters, so absent keys read as null
 * and the code as 0.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * The home page icon grid.
 */
public class HomeTabListBean {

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
        private String appPosterUrl;
        private String name;
        private String appLink;
        private String id;

        public String getAppPosterUrl() {
            return appPosterUrl;
        }

        public String getName() {
            return name;
        }

        public String getAppLink() {
            return appLink;
        }

        public String getId() {
            return id;
        }
    }
}
