/*
 * Carries one page of search results as a mutable bean: a return code and message, four paging
 * numbers and a list of nested DataBean records. Each record is a wide row describing a resource.
 * Most of its fields are typed as Object, with a few typed ones such as id, resType, resName,
 * posterUrl, onlineTime, three time strings, stock and sales. All members are plain field
 * accessors, so values are neither checked nor derived. Getters return whatever the setters last
 * stored, or 0/null defaults when nothing was set.
 */
package com.elritia.cloud.product.model;

import java.util.List;

public class SearchListBean {

    /**
     * Primitive int, so an unset code reads as 0.
     */
    private int returnCode;
    private String returnMsg;
    /**
     * The four paging numbers are independent fields. For example, with count 45 and pagesize 10,
     * nothing here sets pages to 5; pages keeps whatever was assigned, or 0 if never set, so
     * consistency depends on the code that fills the bean.
     */
    private int pages;
    private int count;
    private int pagesize;
    /**
     * No starting base such as 0 or 1 is fixed by this class; the page number is kept exactly as
     * set.
     */
    private int pagenumber;
    /**
     * Null until setData runs, which is different from an empty page; check before looping.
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

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPagenumber() {
        return pagenumber;
    }

    public void setPagenumber(int pagenumber) {
        this.pagenumber = pagenumber;
    }

    /**
     * Returns the stored list reference, so changes made through it alter this bean's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list by reference; there is no defensive copy.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class that shares the simple name DataBean with the nested class in
     * RecommendItemListBean; code using both must qualify each with its outer class.
     */
    public static class DataBean {

        /**
         * Only id, onlineTime, stock and sales are primitives. They read as 0 when unset, whereas
         * every Object and String field reads as null.
         */
        private int id;
        /**
         * Fields declared as Object accept any value, from a string or number to a nested
         * structure, with no conversion. Readers must test the runtime type before casting, or a
         * ClassCastException follows.
         */
        private Object resOwner;
        private String resType;
        private String resName;
        private Object resPlate;
        private Object resCatid;
        private Object resKeywords;
        private Object posterId;
        private String posterUrl;
        private Object resState;
        private Object resReason;
        private Object postType;
        private Object cprText;
        private Object cprType;
        /**
         * accessNum, collectNum, commentNum and praiseNum are Object here, while
         * RecommendItemListBean.DataBean holds accessNum as a String, so values copied between
         * them need conversion.
         */
        private Object accessNum;
        private Object collectNum;
        private Object commentNum;
        private Object praiseNum;
        /**
         * onlineTime is a long, and onlineTimeStr is a separate String. Neither is computed from
         * the other, so after changing one the caller must also set the other to keep them
         * matching.
         */
        private long onlineTime;
        private Object onlineStatus;
        private Object sendScore;
        private Object isRecommend;
        private Object stars;
        private Object resSources;
        /**
         * createTime and updateTime are Object here, separate from createTimeStr and
         * updateTimeStr; setting one form never updates the other.
         */
        private Object createTime;
        private Object createBy;
        private Object updateTime;
        private Object lastUpdateBy;
        /**
         * isDelete, isCollect, isRecommend and isBuy are Object rather than boolean or int, so a
         * null value is possible. Code that unboxes such a null into a primitive would throw a
         * NullPointerException.
         */
        private Object isDelete;
        private Object isCollect;
        private Object resCatName;
        private Object resOwnerName;
        private Object resLabelsName;
        private Object resOwnerObject;
        private Object orgUrl;
        private Object userTypeDic;
        private Object province;
        private Object provinceName;
        private Object startTime;
        private Object endTime;
        private Object demandStatus;
        /**
         * product, productVideolist, videolist, specificationsList and resProducts are plain
         * Object, so even list-like data is not exposed as a List; callers must cast after
         * checking the type.
         */
        private Object product;
        private Object productVideolist;
        private Object videolist;
        private Object specificationsList;
        private Object demand;
        private Object curriculum;
        private Object video;
        private Object resCourseTeacher;
        private Object notice;
        private Object resLabelsId;
        private Object isBuy;
        private Object buyCount;
        private Object resProducts;
        private String createTimeStr;
        private String updateTimeStr;
        private String onlineTimeStr;
        /**
         * Primitive ints, so an unset stock or sales reads as 0, the same as a real zero.
         */
        private int stock;
        private int sales;

        public int getId() {
            return id;
        }


        public void setId(int id) {
            this.id = id;
        }


        /**
         * Returns the raw Object as stored; its runtime type is whatever the setter received.
         */
        public Object getResOwner() {
            return resOwner;
        }

        public void setResOwner(Object resOwner) {
            this.resOwner = resOwner;
        }

        public String getResType() {
            return resType;
        }

        public void setResType(String resType) {
            this.resType = resType;
        }

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public Object getResPlate() {
            return resPlate;
        }

        public void setResPlate(Object resPlate) {
            this.resPlate = resPlate;
        }

        public Object getResCatid() {
            return resCatid;
        }

        public void setResCatid(Object resCatid) {
            this.resCatid = resCatid;
        }

        public Object getResKeywords() {
            return resKeywords;
        }

        public void setResKeywords(Object resKeywords) {
            this.resKeywords = resKeywords;
        }

        public Object getPosterId() {
            return posterId;
        }

        public void setPosterId(Object posterId) {
            this.posterId = posterId;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public Object getResState() {
            return resState;
        }

        public void setResState(Object resState) {
            this.resState = resState;
        }

        public Object getResReason() {
            return resReason;
        }

        public void setResReason(Object resReason) {
            this.resReason = resReason;
        }

        public Object getPostType() {
            return postType;
        }

        public void setPostType(Object postType) {
            this.postType = postType;
        }

        public Object getCprText() {
            return cprText;
        }

        public void setCprText(Object cprText) {
            this.cprText = cprText;
        }

        public Object getCprType() {
            return cprType;
        }

        public void setCprType(Object cprType) {
            this.cprType = cprType;
        }

        public Object getAccessNum() {
            return accessNum;
        }

        public void setAccessNum(Object accessNum) {
            this.accessNum = accessNum;
        }

        public Object getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(Object collectNum) {
            this.collectNum = collectNum;
        }

        public Object getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(Object commentNum) {
            this.commentNum = commentNum;
        }

        public Object getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(Object praiseNum) {
            this.praiseNum = praiseNum;
        }

        public long getOnlineTime() {
            return onlineTime;
        }

        /**
         * Accepts a long, so an int argument widens without loss. The text in onlineTimeStr is
         * left untouched.
         */
        public void setOnlineTime(long onlineTime) {
            this.onlineTime = onlineTime;
        }

        public Object getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(Object onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public Object getSendScore() {
            return sendScore;
        }

        public void setSendScore(Object sendScore) {
            this.sendScore = sendScore;
        }

        public Object getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(Object isRecommend) {
            this.isRecommend = isRecommend;
        }

        public Object getStars() {
            return stars;
        }

        public void setStars(Object stars) {
            this.stars = stars;
        }

        public Object getResSources() {
            return resSources;
        }

        public void setResSources(Object resSources) {
            this.resSources = resSources;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getCreateBy() {
            return createBy;
        }

        public void setCreateBy(Object createBy) {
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
         * Returns Object, unlike RecommendItemListBean.DataBean.getIsDelete which returns int, so
         * the result may be null and must be type-checked before use.
         */
        public Object getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(Object isDelete) {
            this.isDelete = isDelete;
        }

        public Object getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(Object isCollect) {
            this.isCollect = isCollect;
        }

        public Object getResCatName() {
            return resCatName;
        }

        public void setResCatName(Object resCatName) {
            this.resCatName = resCatName;
        }

        public Object getResOwnerName() {
            return resOwnerName;
        }

        public void setResOwnerName(Object resOwnerName) {
            this.resOwnerName = resOwnerName;
        }

        public Object getResLabelsName() {
            return resLabelsName;
        }

        public void setResLabelsName(Object resLabelsName) {
            this.resLabelsName = resLabelsName;
        }

        public Object getResOwnerObject() {
            return resOwnerObject;
        }

        public void setResOwnerObject(Object resOwnerObject) {
            this.resOwnerObject = resOwnerObject;
        }

        public Object getOrgUrl() {
            return orgUrl;
        }

        public void setOrgUrl(Object orgUrl) {
            this.orgUrl = orgUrl;
        }

        public Object getUserTypeDic() {
            return userTypeDic;
        }

        public void setUserTypeDic(Object userTypeDic) {
            this.userTypeDic = userTypeDic;
        }

        public Object getProvince() {
            return province;
        }

        public void setProvince(Object province) {
            this.province = province;
        }

        public Object getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(Object provinceName) {
            this.provinceName = provinceName;
        }

        public Object getStartTime() {
            return startTime;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public Object getDemandStatus() {
            return demandStatus;
        }

        public void setDemandStatus(Object demandStatus) {
            this.demandStatus = demandStatus;
        }

        /**
         * The returned value may be any type or null; nothing here gives it structure.
         */
        public Object getProduct() {
            return product;
        }

        public void setProduct(Object product) {
            this.product = product;
        }

        public Object getProductVideolist() {
            return productVideolist;
        }

        public void setProductVideolist(Object productVideolist) {
            this.productVideolist = productVideolist;
        }

        public Object getVideolist() {
            return videolist;
        }

        public void setVideolist(Object videolist) {
            this.videolist = videolist;
        }

        public Object getSpecificationsList() {
            return specificationsList;
        }

        public void setSpecificationsList(Object specificationsList) {
            this.specificationsList = specificationsList;
        }

        public Object getDemand() {
            return demand;
        }

        public void setDemand(Object demand) {
            this.demand = demand;
        }

        public Object getCurriculum() {
            return curriculum;
        }

        public void setCurriculum(Object curriculum) {
            this.curriculum = curriculum;
        }

        public Object getVideo() {
            return video;
        }

        public void setVideo(Object video) {
            this.video = video;
        }

        public Object getResCourseTeacher() {
            return resCourseTeacher;
        }

        public void setResCourseTeacher(Object resCourseTeacher) {
            this.resCourseTeacher = resCourseTeacher;
        }

        public Object getNotice() {
            return notice;
        }

        public void setNotice(Object notice) {
            this.notice = notice;
        }

        public Object getResLabelsId() {
            return resLabelsId;
        }

        public void setResLabelsId(Object resLabelsId) {
            this.resLabelsId = resLabelsId;
        }

        /**
         * May be null when never set, which is a third state besides any true or false value the
         * caller stores.
         */
        public Object getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(Object isBuy) {
            this.isBuy = isBuy;
        }

        public Object getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(Object buyCount) {
            this.buyCount = buyCount;
        }

        public Object getResProducts() {
            return resProducts;
        }

        public void setResProducts(Object resProducts) {
            this.resProducts = resProducts;
        }

        /**
         * createTimeStr, updateTimeStr and onlineTimeStr are stored as given; no date formatting
         * takes place here.
         */
        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public String getUpdateTimeStr() {
            return updateTimeStr;
        }

        public void setUpdateTimeStr(String updateTimeStr) {
            this.updateTimeStr = updateTimeStr;
        }

        public String getOnlineTimeStr() {
            return onlineTimeStr;
        }

        public void setOnlineTimeStr(String onlineTimeStr) {
            this.onlineTimeStr = onlineTimeStr;
        }

        /**
         * Returns 0 when stock was never set, because the field is a primitive int.
         */
        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        /**
         * Returns 0 when sales was never set; the value is not tied to stock or buyCount.
         */
        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }
    }
}
