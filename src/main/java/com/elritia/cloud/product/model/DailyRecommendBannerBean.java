/*
 * Holds the daily recommendations reply: a return code and message, and a list of entries. Each
 * entry has a type, an app link, a resource id, a poster address and price fields. It has only
 * getters, so absent keys read as null, or 0 for the code.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * The home page daily recommendations.
 */
public class DailyRecommendBannerBean {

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
        private String type;
        private String appLink;
        private String resId;
        private String appPosterUrl;
        /**
         * The price type and both prices stay strings, so any numeric formatting or comparison
         * happens in the caller.
         */
        private String priceType;
        private String priceYkj;
        private String zhjPrice;

        public String getType() {
            return type;
        }

        public String getAppLink() {
            return appLink;
        }

        public String getResId() {
            return resId;
        }

        public String getAppPosterUrl() {
            return appPosterUrl;
        }

        public String getPriceType() {
            return priceType;
        }

        public String getPriceYkj() {
            return priceYkj;
        }

        public String getZhjPrice() {
            return zhjPrice;
        }
    }
}
