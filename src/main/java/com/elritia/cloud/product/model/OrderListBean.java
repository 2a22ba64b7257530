/*
 * Holds the buyer's orders as a list, and each order holds a list of order lines. A preview of the
 * first line of the first order needs both lists to be non-null and non-empty, since the class
 * checks neither.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * The buyer's orders; the Mine page previews the first line of the first order.
 */
public class OrderListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private List<TradeSoOrderLineModelsBean> tradeSoOrderLineModels;

        public List<TradeSoOrderLineModelsBean> getTradeSoOrderLineModels() {
            return tradeSoOrderLineModels;
        }

        public static class TradeSoOrderLineModelsBean {
            private String itemPicUrl;
            private String itemTitle;
            private String itemPrice;
            private String orderStatus;
            /**
             * orderId sits on each line rather than on the order, so the first line on its own can
             * name its order.
             */
            private String orderId;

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

            public String getOrderId() {
                return orderId;
            }
        }
    }
}
