/*
 * Holds a recommendation list result as a plain mutable bean: a numeric return code and message
 * next to a list of nested DataBean entries. Each entry is a flat record of links, poster
 * references, ordering, price text, counters and label/category text. Nothing here computes or
 * checks values. Every getter returns exactly what its matching setter last stored, or the Java
 * default (0 for int, null for references) if it was never set. Because values arrive only through
 * independent setters, the order in which they are called does not matter.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * 推荐列表
 */
public class RecommendItemListBean {

    /**
     * Primitive int, so a code that was never set reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int returnCode;
    private String returnMsg;
    /**
     * Stays null until setData is called, which is different from an empty list; readers should
     * check for null before iterating.
     */
    private List<DataBean> data;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    /**
     * Returns the stored list reference itself, so adding or removing entries through the result
     * changes this bean's data as well.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference rather than copying it; later changes the caller makes
     * to that list show up here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created without an outer instance. It shares the
     * simple name DataBean with the nested class in SearchListBean, so code that uses both must
     * qualify each by its outer class.
     */
    public static class DataBean {

        /**
         * id, resId, orderNo, isDelete, sales and stock are primitives that default to 0, so a
         * missing value and a real zero look the same to callers.
         */
        private int id;
        private String type;
        private String appLink;
        private String pcLink;
        private int resId;
        private String recommendColumn;
        private String title;
        private String pcPosterId;
        private String pcPosterUrl;
        private String appPosterId;
        private String appPosterUrl;
        /**
         * Stored as given; nothing in this class sorts the data list by it, so any ordering by
         * orderNo depends on whoever fills or reads the list.
         */
        private int orderNo;
        private int isDelete;
        private String createTime;
        private String createBy;
        /**
         * updateTime and lastUpdateBy are typed as Object, unlike the String createTime and
         * createBy. Any value can be stored in them, and readers must check the runtime type
         * before casting.
         */
        private Object updateTime;
        private Object lastUpdateBy;
        private String resType;
        private String resUpdateTime;
        /**
         * The price values are kept as strings, with priceYkjShow as Object, so no arithmetic or
         * formatting is applied here; callers must parse them if they need numbers.
         */
        private String priceType;
        private String priceXyj;
        private String priceYkj;
        private Object priceYkjShow;
        private String priceZhj;
        private String orgName;
        private String resDesc;
        private String description;
        private String accessNum;
        /**
         * zhjPrice is a separate field from priceZhj; neither is derived from the other, so
         * setting one leaves the other unchanged.
         */
        private String zhjPrice;
        /**
         * Typed as Object, so any value fits and readers must check its runtime type before use.
         */
        private Object rType;
        private int sales;
        private int stock;
        /**
         * lableStr is Object here although its name suggests text, so readers cannot assume a
         * String without checking.
         */
        private Object lableStr;
        private String catsName;
        /**
         * createTimeStr is independent of createTime; setting one does not update the other, so
         * the two stay consistent only if the caller sets both.
         */
        private String createTimeStr;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAppLink() {
            return appLink;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }

        public String getPcLink() {
            return pcLink;
        }

        public void setPcLink(String pcLink) {
            this.pcLink = pcLink;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getRecommendColumn() {
            return recommendColumn;
        }

        public void setRecommendColumn(String recommendColumn) {
            this.recommendColumn = recommendColumn;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPcPosterId() {
            return pcPosterId;
        }

        public void setPcPosterId(String pcPosterId) {
            this.pcPosterId = pcPosterId;
        }

        public String getPcPosterUrl() {
            return pcPosterUrl;
        }

        public void setPcPosterUrl(String pcPosterUrl) {
            this.pcPosterUrl = pcPosterUrl;
        }

        public String getAppPosterId() {
            return appPosterId;
        }

        public void setAppPosterId(String appPosterId) {
            this.appPosterId = appPosterId;
        }

        public String getAppPosterUrl() {
            return appPosterUrl;
        }

        public void setAppPosterUrl(String appPosterUrl) {
            this.appPosterUrl = appPosterUrl;
        }

        public int getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * Returns an int flag stored as given; this class does not restrict it to particular
         * values.
         */
        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getLastUpdateBy() {
            return lastUpdateBy;
        }

        public void setLastUpdateBy(Object lastUpdateBy) {
            this.lastUpdateBy = lastUpdateBy;
        }

        public String getResType() {
            return resType;
        }

        public void setResType(String resType) {
            this.resType = resType;
        }

        public String getResUpdateTime() {
            return resUpdateTime;
        }

        public void setResUpdateTime(String resUpdateTime) {
            this.resUpdateTime = resUpdateTime;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String getPriceXyj() {
            return priceXyj;
        }

        public void setPriceXyj(String priceXyj) {
            this.priceXyj = priceXyj;
        }

        public String getPriceYkj() {
            return priceYkj;
        }

        public void setPriceYkj(String priceYkj) {
            this.priceYkj = priceYkj;
        }

        public Object getPriceYkjShow() {
            return priceYkjShow;
        }

        public void setPriceYkjShow(Object priceYkjShow) {
            this.priceYkjShow = priceYkjShow;
        }

        public String getPriceZhj() {
            return priceZhj;
        }

        public void setPriceZhj(String priceZhj) {
            this.priceZhj = priceZhj;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getResDesc() {
            return resDesc;
        }

        public void setResDesc(String resDesc) {
            this.resDesc = resDesc;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAccessNum() {
            return accessNum;
        }

        public void setAccessNum(String accessNum) {
            this.accessNum = accessNum;
        }

        /**
         * Under JavaBeans naming, these accessors describe a property called RType, because the
         * part after get starts with two capital letters. A tool that matches bean properties by
         * name sees RType rather than the field name rType.
         */
        public Object getRType() {
            return rType;
        }

        public void setRType(Object rType) {
            this.rType = rType;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public String getCatsName() {
            return catsName;
        }

        public void setCatsName(String catsName) {
            this.catsName = catsName;
        }

        public Object getLableStr() {
            return lableStr;
        }

        public void setLableStr(Object lableStr) {
            this.lableStr = lableStr;
        }

        /**
         * Returns 0 only in the sense of null: as a String field, an unset zhjPrice reads as null,
         * not "0".
         */
        public String getZhjPrice() {
            return zhjPrice;
        }

        public void setZhjPrice(String zhjPrice) {
            this.zhjPrice = zhjPrice;
        }

        /**
         * Returns the string exactly as stored; no date parsing or formatting takes place in this
         * class.
         */
        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }
    }
}
