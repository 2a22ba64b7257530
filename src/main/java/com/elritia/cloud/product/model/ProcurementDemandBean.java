/*
 * Holds the procurement demands reply: a return code and message, and a list of demands, each with
 * a name, a creation time kept as text and a resource id. It has only getters, so missing keys
 * read as null, or 0 for the code.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * The home page procurement demands.
 */
public class ProcurementDemandBean {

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
        private String resName;
        private String createTime;
        private String resId;

        public String getResName() {
            return resName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getResId() {
            return resId;
        }
    }
}
