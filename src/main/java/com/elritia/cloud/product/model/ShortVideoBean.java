/*
 * Describes one short-video resource as a single flat mutable bean with no nested types. It holds
 * identity and type, app and PC links and posters, ordering and deletion flags, creation and
 * update details, price-related values, counters and label or category text. Every method is a
 * direct getter or setter, so nothing is validated, converted or derived. Unset fields keep Java
 * defaults: 0 for int, null otherwise.
 */
package com.elritia.cloud.product.model;

/**
 * 短视频资源
 */
public class ShortVideoBean {
    /**
     * id is a String here, while the DataBean entries of the two list beans use int ids, so code
     * moving data between them must convert.
     */
    private String id;

    /**
     * type is an int here but a String in RecommendItemListBean.DataBean; an unset type reads as
     * 0.
     */
    private int type;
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
     * orderNo and isDelete are primitives that default to 0, so an unset value looks the same as
     * an explicit zero.
     */
    private int orderNo;
    private int isDelete;
    private String createTime;
    private String createBy;
    /**
     * updateTime and lastUpdateBy are Object, unlike the String createTime and createBy, so
     * readers must check the runtime type before casting.
     */
    private Object updateTime;
    private Object lastUpdateBy;
    private String resUpdateTime;
    private String resType;
    /**
     * The price fields, along with orgName, resDesc and description, are Object here rather than
     * String. Any value can be stored in them, and null is returned when nothing was set.
     */
    private Object priceType;
    private Object priceXyj;
    private Object priceYkj;
    private Object priceYkjShow;
    private Object priceZhj;
    private Object orgName;
    private Object resDesc;
    private Object description;
    /**
     * accessNum is kept as a String, so no numeric checks or arithmetic apply to it.
     */
    private String accessNum;
    /**
     * zhjPrice is a separate int field, not derived from priceZhj. Being an int, it can hold only
     * whole numbers and reads as 0 when unset.
     */
    private int zhjPrice;
    private Object rType;
    private int sales;
    private int stock;
    /**
     * lableStr is a String here but an Object in RecommendItemListBean.DataBean, so copying
     * between them may need a type check.
     */
    private String lableStr;
    private String catsName;
    /**
     * createTimeStr is independent of createTime; the caller must set both to keep them in step.
     */
    private String createTimeStr;

    /**
     * Returns the String id as stored, which is null if it was never set.
     */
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

    public Object getOrgName() {
        return orgName;
    }

    public void setOrgName(Object orgName) {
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
     * Under JavaBeans naming, getRType and setRType describe a property called RType, because the
     * part after get starts with two capital letters; name-based bean tools see RType, not rType.
     */
    public Object getRType() {
        return rType;
    }

    public void setRType(Object rType) {
        this.rType = rType;
    }

    /**
     * Returns 0 if sales was never set; the value is not linked to stock.
     */
    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getLableStr() {
        return lableStr;
    }

    public void setLableStr(String lableStr) {
        this.lableStr = lableStr;
    }

    public String getCatsName() {
        return catsName;
    }

    public void setCatsName(String catsName) {
        this.catsName = catsName;
    }

    /**
     * Returns 0 when zhjPrice was never set, which cannot be told apart from a real price of zero.
     */
    public int getZhjPrice() {
        return zhjPrice;
    }

    public void setZhjPrice(int zhjPrice) {
        this.zhjPrice = zhjPrice;
    }

    /**
     * Returns the creation time text exactly as stored; nothing here formats or parses it.
     */
    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
