/*
 * Holds the pop-up advert reply: a return code and message, and under data a list of adverts, each
 * with an app image and a link. The class has no setters, so an absent key reads as null, or 0 for
 * the code.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * The home page pop-up adverts.
 */
public class AdvertDataBean {

    private int returnCode;
    private String returnMsg;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AdvertisingVosBean> advertisingVos;

        public List<AdvertisingVosBean> getAdvertisingVos() {
            return advertisingVos;
        }

        public static class AdvertisingVosBean {
            private String appImg;
            private String url;

            public String getAppImg() {
                return appImg;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
