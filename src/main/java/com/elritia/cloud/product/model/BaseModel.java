/*
 * Holds one record of listing data as mutable fields with getter and setter pairs, and answers the
 * status checks of the IModel interface from one boolean flag. Error status comes only from the
 * error field: isBizError mirrors it, while isAuthError and isNull return false and getErrorMsg
 * returns null whatever the other fields contain. No method reads or changes any field but its
 * own, so setters can be called in any order and nothing is validated or derived. Fields typed
 * Object keep whatever value was stored, so a reader must check the runtime type before casting.
 */
package com.elritia.cloud.product.model;

import cn.droidlover.cloud.net.IModel;

public class BaseModel implements IModel {

    /**
     * 是否为业务异常，由 isBizError 返回
     */
    protected boolean error = false;
    /**
     * isError and setError form the bean property error over the same flag that isBizError reads,
     * so setError(true) makes both isError and isBizError return true until it is set back to
     * false.
     */
    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public boolean isBizError() {
        return error;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    /**
     * The int fields start at 0 and the String and Object fields at null, so an unset int cannot
     * be told apart from a stored 0, while an unset reference can.
     */
    private int id;
    private int type;
    private String appLink;
    private String pcLink;
    private int pubId;
    private int logicId;
    private String recommendColumn;
    private String title;
    private int posterId;
    private int appPosterId;
    private int orderNo;
    private String creator;
    /**
     * createTime and createTimeStr are separate strings; neither setter touches the other, so code
     * that reads both must fill both.
     */
    private String createTime;
    private String strPoster;
    private String strAppPoster;
    /**
     * These Object-typed fields accept any value through their setters and the getters hand it
     * back uncast, so a caller needing a number or text must test with instanceof before casting
     * or it risks ClassCastException.
     */
    private Object resName;
    private Object resType;
    private Object resUpdateTime;
    private Object priceType;
    private Object priceXyj;
    private Object priceYkj;
    private Object priceYkjShow;
    private Object priceZhj;
    private Object orgName;
    private Object resDesc;
    private Object description;
    private Object accessNum;
    private int rType;
    private int stock;
    private int sales;
    private Object catsName;
    private Object lableStr;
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

    public int getPubId() {
        return pubId;
    }

    public void setPubId(int pubId) {
        this.pubId = pubId;
    }

    public int getLogicId() {
        return logicId;
    }

    public void setLogicId(int logicId) {
        this.logicId = logicId;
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

    public int getPosterId() {
        return posterId;
    }

    public void setPosterId(int posterId) {
        this.posterId = posterId;
    }

    public int getAppPosterId() {
        return appPosterId;
    }

    public void setAppPosterId(int appPosterId) {
        this.appPosterId = appPosterId;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStrPoster() {
        return strPoster;
    }

    public void setStrPoster(String strPoster) {
        this.strPoster = strPoster;
    }

    public String getStrAppPoster() {
        return strAppPoster;
    }

    public void setStrAppPoster(String strAppPoster) {
        this.strAppPoster = strAppPoster;
    }

    public Object getResName() {
        return resName;
    }

    public void setResName(Object resName) {
        this.resName = resName;
    }

    public Object getResType() {
        return resType;
    }

    public void setResType(Object resType) {
        this.resType = resType;
    }

    public Object getResUpdateTime() {
        return resUpdateTime;
    }

    public void setResUpdateTime(Object resUpdateTime) {
        this.resUpdateTime = resUpdateTime;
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

    public Object getAccessNum() {
        return accessNum;
    }

    public void setAccessNum(Object accessNum) {
        this.accessNum = accessNum;
    }

    /**
     * Under java.beans naming, getRType and setRType give the property name RType, since a name
     * whose first two letters are capitals keeps its case, while the field is rType; a tool
     * matching on properties and one matching on fields therefore see different names.
     */
    public int getRType() {
        return rType;
    }

    public void setRType(int rType) {
        this.rType = rType;
    }

    public int getStock() {
        return stock;
    }

    /**
     * stock and sales take any int without a range check, so a negative count or anything up to
     * 2147483647 is stored exactly as given.
     */
    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public Object getCatsName() {
        return catsName;
    }

    public void setCatsName(Object catsName) {
        this.catsName = catsName;
    }

    public Object getLableStr() {
        return lableStr;
    }

    public void setLableStr(Object lableStr) {
        this.lableStr = lableStr;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
