/*
 * Holds one list entry as a plain mutable bean: private fields, each with a getter and setter pair
 * that only reads or writes that field. Nothing here validates input, converts between types or
 * keeps two fields in step. A caller fills an instance through the setters and reads it back
 * through the getters.
 */
package com.elritia.cloud.product.model;

/**
 * 专家列表bean类
 */
public class CultureTalentScoutBean {

    /**
     * Until its setter runs, every String and Object field reads as null and every int field reads
     * as 0, since nothing here assigns defaults.
     */
    private String id;
    /**
     * Kept as text rather than a number, so a caller must parse it before doing arithmetic, and a
     * non-numeric value is stored without complaint.
     */
    private String accessNum;
    private String appLink;
    private String appPosterId;
    private String appPosterUrl;
    private String catsName;
    private String createBy;
    private String createTime;
    /**
     * Declared as Object, like the other Object fields, so any value of any type is accepted and
     * readers must check its type before casting.
     */
    private Object description;
    /**
     * A plain int rather than a boolean, so any integer is accepted and no value is treated
     * specially. Because the getter is getIsDelete, the bean property name is isDelete.
     */
    private int isDelete;
    private String lableStr;
    private String lastUpdateBy;
    private int orderNo;
    private String orgName;
    private String pcLink;
    private String pcPosterId;
    private String pcPosterUrl;
    /**
     * The price-related fields are untyped, so one instance may hold a number, text or null in the
     * same slot. Consumers need their own type handling.
     */
    private Object priceType;
    private Object priceXyj;
    private Object priceYkj;
    private Object priceYkjShow;
    private Object priceZhj;
    private Object rType;
    private String recommendColumn;
    private Object resDesc;
    /**
     * An int, unlike the String id, so the two identifiers cannot be compared directly without
     * conversion.
     */
    private int resId;
    private String resType;
    private Object resUpdateTime;
    private int sales;
    private int stock;
    private String title;
    private int type;
    private String updateTime;
    /**
     * Separate from the Object field priceZhj, so setting one leaves the other unchanged.
     */
    private int zhjPrice;
    /**
     * Stored independently of createTime, and no conversion runs between them. A caller that wants
     * both consistent must set both.
     */
    private String createTimeStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    /**
     * Typed as Object, while updateTime is a String, so the two timestamps need different handling
     * when read.
     */
    public Object getResUpdateTime() {
        return resUpdateTime;
    }

    public void setResUpdateTime(Object resUpdateTime) {
        this.resUpdateTime = resUpdateTime;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public Object getPriceType() {
        return priceType;
    }

    public void setPriceType(Object priceType) {
        this.priceType = priceType;
    }

    public Object getPriceXyj() {
        return priceXyj;
    }

    public void setPriceXyj(Object priceXyj) {
        this.priceXyj = priceXyj;
    }

    public Object getPriceYkj() {
        return priceYkj;
    }

    public void setPriceYkj(Object priceYkj) {
        this.priceYkj = priceYkj;
    }

    public Object getPriceYkjShow() {
        return priceYkjShow;
    }

    public void setPriceYkjShow(Object priceYkjShow) {
        this.priceYkjShow = priceYkjShow;
    }

    public Object getPriceZhj() {
        return priceZhj;
    }

    public void setPriceZhj(Object priceZhj) {
        this.priceZhj = priceZhj;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Object getResDesc() {
        return resDesc;
    }

    public void setResDesc(Object resDesc) {
        this.resDesc = resDesc;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public String getAccessNum() {
        return accessNum;
    }

    public void setAccessNum(String accessNum) {
        this.accessNum = accessNum;
    }

    /**
     * The accessor names start with "RType", and java.beans introspection keeps that
     * capitalisation because the first two letters are uppercase. The resulting property name is
     * RType, not rType.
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

    public int getZhjPrice() {
        return zhjPrice;
    }

    /**
     * No range check is made, so negative or zero values are stored as given.
     */
    public void setZhjPrice(int zhjPrice) {
        this.zhjPrice = zhjPrice;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    /**
     * Like the other setters, this overwrites the previous value, including with null.
     */
    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
