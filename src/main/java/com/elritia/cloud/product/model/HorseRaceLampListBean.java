/*
 * Holds the news ticker reply: a return code and message, and a list of news items, each with a
 * category id, a creation time, a title and a resource id. Times are kept as text, as received,
 * and absent keys read as null.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * The home page news ticker.
 */
public class HorseRaceLampListBean {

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
        private String createTime;
        private String title;
        private String resId;

        public String getResCatid() {
            return resCatid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public String getResId() {
            return resId;
        }
    }
}
