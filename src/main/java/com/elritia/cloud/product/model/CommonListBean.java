/*
 * Holds one list entry as mutable fields with getter and setter pairs, using the same field names
 * as ColumnBannerListBean. The difference lies in types: resId, priceXyj, lableStr and zhjPrice
 * are String here, where ColumnBannerListBean uses int or Object for them. Getters return exactly
 * what was last set and nothing is validated, converted or derived, so pairs such as priceZhj and
 * zhjPrice, or createTime and createTimeStr, change only through their own setters. Like
 * ColumnBannerListBean it does not implement IModel, so it carries no error status.
 */
package com.elritia.cloud.product.model;

public class CommonListBean {
    private int id;
    private int type;
    private String appLink;
    private String pcLink;
    /**
     * As a String, resId accepts any text or null; turning it into the int form used by
     * ColumnBannerListBean with Integer.parseInt throws NumberFormatException for null or for text
     * such as "abc".
     */
    private String resId;
    private String recommendColumn;
    private String title;
    private String pcPosterId;
    private String pcPosterUrl;
    private String appPosterId;
    private String appPosterUrl;
    private int orderNo;
    /**
     * isDelete has no meaning assigned in this class; an unset value reads 0, indistinguishable
     * from a stored 0.
     */
    private int isDelete;
    private String createTime;
    private String createBy;
    private String updateTime;
    private String lastUpdateBy;
    private String resUpdateTime;
    private String resType;
    private String priceType;
    /**
     * priceXyj is a String here but an Object in ColumnBannerListBean and BaseModel, so copying it
     * into this bean needs a conversion such as String.valueOf, which turns a null reference into
     * the text "null".
     */
    private String priceXyj;
    private String priceYkj;
    private Object priceYkjShow;
    private String priceZhj;
    private Object orgName;
    private String resDesc;
    private String description;
    private String accessNum;
    /**
     * rType stays an Object, so it reads null when unset; under java.beans naming the accessor
     * pair gives the property name RType, not the field name rType.
     */
    private Object rType;
    /**
     * stock and sales are ints with no range check, defaulting to 0 when never set.
     */
    private int stock;
    private int sales;
    private String catsName;
    /**
     * lableStr is kept as one string exactly as set; nothing here splits or parses it.
     */
    private String lableStr;
    /**
     * zhjPrice is text here, so "12.50" stays as written, but comparing prices needs parsing
     * first, since string order puts "9" after "10".
     */
    private String zhjPrice;
    /**
     * createTimeStr is separate from createTime; neither setter updates the other.
     */
    private String createTimeStr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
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

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLastUpdateBy() {
        return lastUpdateBy;
    }

    public void setLastUpdateBy(String lastUpdateBy) {
        this.lastUpdateBy = lastUpdateBy;
    }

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

    public Object getOrgName() {
        return orgName;
    }

    public void setOrgName(Object orgName) {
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

    public String getZhjPrice() {
        return zhjPrice;
    }

    public void setZhjPrice(String zhjPrice) {
        this.zhjPrice = zhjPrice;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
