/*
 * Holds one page of a paged list result: a status code and message, four paging counters, and a
 * list of nested item records. Every accessor just reads or writes its field with no validation,
 * conversion or defaulting, so the values are exactly what the filler of the object stored.
 * Nothing ties the counters to the list: the data list may be shorter than the page size or null,
 * and count is not derived from it. The nested record also keeps a selection flag beside the
 * result fields, which a screen can set after loading.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * Outer wrapper of the result. Unset int fields stay 0 and unset references stay null, so a caller
 * cannot tell a missing returnCode from a returned 0.
 */
public class ShortVideoProductlistBean {
    /**
     * A body field of this name with the value 407 or 409 is what HandleLogInterceptor treats as
     * an expired login; this class itself attaches no meaning to any value.
     */
    private int returnCode;
    private String returnMsg;
    /**
     * The paging counters are stored independently and none is checked against another, so pages
     * is never recomputed from count and pagesize.
     */
    private int pages;
    private int count;
    private int pagesize;
    private int pagenumber;
    /**
     * Items on this page; stays null when never set, so callers should check for null before
     * iterating.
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
     * Returns the stored list itself, so changes made through it alter this object's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference without copying, so later edits to that list show through
     * here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One item record. It has no equals or hashCode, so two records with identical fields are
     * still distinct in list lookups such as contains or remove.
     */
    public static class DataBean {
        private int accessNum;

        /**
         * Second reader of the isCheck field, returning the same value as isCheck(). Under the
         * JavaBeans naming pattern it exposes a read-only property named checked, while isCheck()
         * with setCheck forms a read-write property named check.
         */
        public boolean isChecked() {
            return isCheck;
        }

        /**
         * Selection state kept beside the result data; it starts false and changes only through
         * setCheck.
         */
        private boolean isCheck;
        private int id;
        private String resId;
        private String resName;
        private String resPhoto;
        private String resVideoId;
        private String resVideoUrl;
        /**
         * Fields typed Object can hold a value of any runtime type, so code reading them must test
         * the type before casting; a mismatched cast throws ClassCastException.
         */
        private Object resDesc;
        private int priceType;
        /**
         * Stored as a double while the similarly named priceZhj and priceXyj are strings, and
         * zhjPrice below is also a double; nothing here keeps these price-like fields consistent
         * with each other.
         */
        private double priceYkj;
        private Object priceYkjShow;
        private String priceZhj;
        private Object postStock;
        private int agreeSignedFlag;
        private Object contractFileId;
        private Object contractFileUrl;
        /**
         * isDelete, agreeSignedFlag, priceType and resState are plain ints with no range check, so
         * any int stored is returned unchanged.
         */
        private int isDelete;
        /**
         * Timestamps stay as text or Object and are never parsed here, so any format checking or
         * ordering is left to the reader; updateTime is also typed differently from createTime.
         */
        private String createTime;
        private String createBy;
        private Object updateTime;
        private Object lastUpdateBy;
        private String description;
        private String priceXyj;
        private String posterUrl;
        private int resState;
        private String postType;
        private Object cprText;
        private Object cprType;


        private Object resOwnerName;
        private String onlineStatus;
        private String resCatName;
        private String resPlateName;
        private Object specificationName;
        /**
         * Numeric counterpart of the string priceZhj field; setting one never updates the other.
         */
        private double zhjPrice;
        private Object resPhotoUrl;


        private String resType;//作品类型
        private String resPlate;
        private String resCatid;

        private Object resKeywords;
        /**
         * All labels are held as one string; any splitting into separate labels happens outside
         * this class.
         */
        private String resLabelsName;
        /**
         * Kept as text rather than a number, so numeric use needs parsing, which throws
         * NumberFormatException on non-numeric content.
         */
        private String stars;


        private String recommend;

        /**
         * Reads the selection flag and pairs with setCheck to form a property named check.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public String getResPhoto() {
            return resPhoto;
        }

        public void setResPhoto(String resPhoto) {
            this.resPhoto = resPhoto;
        }

        public String getResVideoId() {
            return resVideoId;
        }

        public void setResVideoId(String resVideoId) {
            this.resVideoId = resVideoId;
        }

        public String getResVideoUrl() {
            return resVideoUrl;
        }

        public void setResVideoUrl(String resVideoUrl) {
            this.resVideoUrl = resVideoUrl;
        }

        public Object getResDesc() {
            return resDesc;
        }

        public void setResDesc(Object resDesc) {
            this.resDesc = resDesc;
        }

        public int getPriceType() {
            return priceType;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }

        public double getPriceYkj() {
            return priceYkj;
        }

        public void setPriceYkj(double priceYkj) {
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

        public Object getPostStock() {
            return postStock;
        }

        public void setPostStock(Object postStock) {
            this.postStock = postStock;
        }

        public int getAgreeSignedFlag() {
            return agreeSignedFlag;
        }

        public void setAgreeSignedFlag(int agreeSignedFlag) {
            this.agreeSignedFlag = agreeSignedFlag;
        }

        public Object getContractFileId() {
            return contractFileId;
        }

        public void setContractFileId(Object contractFileId) {
            this.contractFileId = contractFileId;
        }

        public Object getContractFileUrl() {
            return contractFileUrl;
        }

        public void setContractFileUrl(Object contractFileUrl) {
            this.contractFileUrl = contractFileUrl;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPriceXyj() {
            return priceXyj;
        }

        public void setPriceXyj(String priceXyj) {
            this.priceXyj = priceXyj;
        }

        public int getAccessNum() {
            return accessNum;
        }

        public void setAccessNum(int accessNum) {
            this.accessNum = accessNum;
        }

        public String getResType() {
            return resType;
        }

        public void setResType(String resType) {
            this.resType = resType;
        }

        public String getResPlate() {
            return resPlate;
        }

        public void setResPlate(String resPlate) {
            this.resPlate = resPlate;
        }

        public String getResCatid() {
            return resCatid;
        }

        public void setResCatid(String resCatid) {
            this.resCatid = resCatid;
        }

        public Object getResKeywords() {
            return resKeywords;
        }

        public void setResKeywords(Object resKeywords) {
            this.resKeywords = resKeywords;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public int getResState() {
            return resState;
        }

        public void setResState(int resState) {
            this.resState = resState;
        }

        public String getPostType() {
            return postType;
        }

        public void setPostType(String postType) {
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

        public Object getResOwnerName() {
            return resOwnerName;
        }

        public void setResOwnerName(Object resOwnerName) {
            this.resOwnerName = resOwnerName;
        }

        public String getResLabelsName() {
            return resLabelsName;
        }

        public void setResLabelsName(String resLabelsName) {
            this.resLabelsName = resLabelsName;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getResCatName() {
            return resCatName;
        }

        public void setResCatName(String resCatName) {
            this.resCatName = resCatName;
        }

        public String getResPlateName() {
            return resPlateName;
        }

        public void setResPlateName(String resPlateName) {
            this.resPlateName = resPlateName;
        }

        public Object getSpecificationName() {
            return specificationName;
        }

        public void setSpecificationName(Object specificationName) {
            this.specificationName = specificationName;
        }

        public double getZhjPrice() {
            return zhjPrice;
        }

        public void setZhjPrice(double zhjPrice) {
            this.zhjPrice = zhjPrice;
        }

        public Object getResPhotoUrl() {
            return resPhotoUrl;
        }

        public void setResPhotoUrl(Object resPhotoUrl) {
            this.resPhotoUrl = resPhotoUrl;
        }

        /**
         * Held as a string, so callers compare its text instead of testing a boolean.
         */
        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getStars() {
            return stars;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }
    }
}
