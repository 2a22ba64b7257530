/*
 * One page of the user's products: pages gives the page count, and each entry holds a poster
 * address, a name, a price type with two price texts, and a review state. Absent ints read as 0,
 * which matches none of the listed price types or states.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * One page of the user's products.
 */
public class ProductListBean {

    private int pages;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String posterUrl;
        private String resName;
        /** 1 fixed price, 2 negotiated price, 3 face to face. */
        private int priceType;
        /**
         * Both price fields are text, and nothing in this class chooses between them by priceType.
         */
        private String priceYkj;
        private String zhjPrice;
        /** 1 under review, 2 approved, 3 rejected. */
        private int resState;

        public String getPosterUrl() {
            return posterUrl;
        }

        public String getResName() {
            return resName;
        }

        public int getPriceType() {
            return priceType;
        }

        public String getPriceYkj() {
            return priceYkj;
        }

        public String getZhjPrice() {
            return zhjPrice;
        }

        public int getResState() {
            return resState;
        }
    }
}
