/*
 * One page of bought orders. Each order carries buyer and seller details, a creation time and a
 * list of order lines. The class has only getters, so absent values read as null, or 0 for the
 * ints.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * One page of the user's bought orders.
 */
public class BoughtBean {

    /**
     * Page count reported by the server; it reads 0 when the key is missing.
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
        private String buyerUserPicUrl;
        private String sellerName;
        private String createTime;
        /**
         * An order can hold several lines, and price, status and type are kept per line, not per
         * order.
         */
        private List<TradeSoOrderLineModelsBean> tradeSoOrderLineModels;

        public String getBuyerUserPicUrl() {
            return buyerUserPicUrl;
        }

        public String getSellerName() {
            return sellerName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<TradeSoOrderLineModelsBean> getTradeSoOrderLineModels() {
            return tradeSoOrderLineModels;
        }

        public static class TradeSoOrderLineModelsBean {
            private String itemPicUrl;
            private String itemTitle;
            private String itemPrice;
            /**
             * Status is held as text here, while orderType is an int.
             */
            private String orderStatus;
            /** 1 resource order, 2 demand order. */
            private int orderType;
            private String resType;
            private String itemId;

            public String getItemPicUrl() {
                return itemPicUrl;
            }

            public String getItemTitle() {
                return itemTitle;
            }

            public String getItemPrice() {
                return itemPrice;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public int getOrderType() {
                return orderType;
            }

            public String getResType() {
                return resType;
            }

            public String getItemId() {
                return itemId;
            }
        }
    }
}
