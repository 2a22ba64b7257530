/*
 * Holds the points history as a list of entries, each with a description, a points amount and a
 * creation time, all kept as text; the list reads null when absent.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * The user's points history.
 */
public class IntegralBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String scoreDesc;
        private String scoreNum;
        private String createTime;

        public String getScoreDesc() {
            return scoreDesc;
        }

        public String getScoreNum() {
            return scoreNum;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
