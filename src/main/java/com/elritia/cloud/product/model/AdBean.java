package com.elritia.cloud.product.model;

/**
 * The splash screen advert: its picture and where a tap leads.
 */
public class AdBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String fileUrl;
        private String clickUrl;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }
    }
}
