/*
 * Holds a result made of an integer return code, a message string and a list of nested item
 * records, with no logic beyond plain accessors. Each getter returns its field directly and each
 * setter overwrites it, so the outer object and every DataBean are mutable and share whatever
 * references are handed to them. Nothing here checks that the code, message and list agree with
 * one another. No constructor sets a field, so values arrive only through the setters. Unset int
 * fields read as 0 and unset references read as null.
 */
package com.elritia.cloud.product.model;

import java.util.List;

public class HomeBannerListBean {

    /**
     * Defaults to 0 when never set, so this class alone cannot tell a missing code from an
     * explicit 0.
     */
    private int returnCode;
    private String returnMsg;
    /**
     * May be null. getData hands back this same list object, so adding or removing entries through
     * the returned list changes this bean's content.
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

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference as is, including null, without making a copy.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested type, so it can be created without an outer instance; each entry of the outer
     * list is one of these. Field declarations are spread through the class body between
     * accessors, which Java allows, so appPosterId and the later block of fields still belong to
     * every instance.
     */
    public static class DataBean {

        private String createBy;
        private String createTime;
        private int id;
        private int isDelete;
        /**
         * Typed as Object, like resId, updateTime, rType and priceYkjShow, so any value can be
         * stored here and readers must check its runtime type before casting.
         */
        private Object lastUpdateBy;
        private int orderNo;
        private String recommendColumn;
        private Object resId;
        private String type;
        private Object updateTime;

        /**
         * Held as an int while priceXyj, priceYkj and priceZhj are strings. No accessor converts
         * between them, so each must be set separately and they can disagree.
         */
        private int zhjPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        private String appLink;
        private String pcLink;
        private String title;
        private String pcPosterId;
        private String pcPosterUrl;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getResId() {
            return resId;
        }

        public void setResId(Object resId) {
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

        /**
         * Declared after the accessors that use them. Java resolves fields anywhere in the class
         * body, so moving these two lines changes nothing.
         */
        private String appPosterId;
        private String appPosterUrl;

        public int getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * A plain int with no range enforced here; any value, including negatives, is stored as
         * given.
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

        /**
         * Every string in this block is stored and returned unchanged. No accessor parses the
         * numbers or dates they may hold, such as accessNum or resUpdateTime, so callers do any
         * parsing and handle null themselves.
         */
        private String resUpdateTime;
        private String resType;
        private String priceType;
        private String priceXyj;
        private String priceYkj;
        private String priceZhj;
        private String orgName;
        private String resDesc;
        private String description;
        private String accessNum;
        private Object rType;
        /**
         * stock and sales default to 0 and accept negative values, since their setters do no range
         * check.
         */
        private int stock;
        private int sales;
        private String catsName;
        private String lableStr;
        private Object priceYkjShow;
        private String createTimeStr;

        public String getResUpdateTime() {
            return resUpdateTime;
        }

        public void setResUpdateTime(String resUpdateTime) {
            this.resUpdateTime = resUpdateTime;
        }

        public String getResType() {
            return resType;
        }

        public void setResType(String resType) {
            this.resType = resType;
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
         * Under JavaBeans introspection this accessor pair describes a property named RType rather
         * than rType, so tools that bind by property name see that spelling.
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

        public String getLableStr() {
            return lableStr;
        }

        public void setLableStr(String lableStr) {
            this.lableStr = lableStr;
        }

        public Object getPriceYkjShow() {
            return priceYkjShow;
        }

        public void setPriceYkjShow(Object priceYkjShow) {
            this.priceYkjShow = priceYkjShow;
        }

        public int getZhjPrice() {
            return zhjPrice;
        }

        public void setZhjPrice(int zhjPrice) {
            this.zhjPrice = zhjPrice;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        /**
         * Independent of createTime; setting one never updates the other, so both must be set if
         * both are read.
         */
        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }
    }
}
