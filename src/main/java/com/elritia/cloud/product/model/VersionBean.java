/*
 * Wraps the version reply in a data object holding the publish flag, version code, download URL,
 * change notes and force flag. verCode is an int, but both flags are strings, so they must be
 * compared as text with equals, not as numbers.
 */
package com.elritia.cloud.product.model;

/**
 * The latest published app version.
 */
public class VersionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** "1" when the version is published. */
        private String pushStatus;
        private int verCode;
        private String fileUrl;
        private String verContent;
        /** "1" when the update is forced. */
        private String isForceUpdate;

        public String getPushStatus() {
            return pushStatus;
        }

        public int getVerCode() {
            return verCode;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getVerContent() {
            return verContent;
        }

        public String getIsForceUpdate() {
            return isForceUpdate;
        }
    }
}
