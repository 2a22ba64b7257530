/*
 * Holds one page of turnover. pages gives the page count and data the orders on this page. Each
 * order has an id, a creation time and its lines, and each line describes one item by resource
 * type, item id, status, picture, title and price.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * One page of the orders counted in the user's turnover.
 */
public class TurnoverBean {

    /**
     * As an int, this reads 0 when the reply omits it, not null.
     */
    private int pages;
    private List<DataBean> data;

    public int getPages() {
        return pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String createTime;
        /**
         * May be null when an order comes without lines, so iterate only after a check.
         */
        private List<TradeSoOrderLineModelsBean> tradeSoOrderLineModels;

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<TradeSoOrderLineModelsBean> getTradeSoOrderLineModels() {
            return tradeSoOrderLineModels;
        }

        public static class TradeSoOrderLineModelsBean {
            private String resType;
            private String itemId;
            private String orderStatus;
            private String itemPicUrl;
            private String itemTitle;
            /**
             * The price stays text, so any sum over lines has to parse each value first.
             */
            private String itemPrice;

            public String getResType() {
                return resType;
            }

            public String getItemId() {
                return itemId;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getItemPicUrl() {
                return itemPicUrl;
            }

            public String getItemTitle() {
                return itemTitle;
            }

            public String getItemPrice() {
                return itemPrice;
            }
        }
    }
}
