/*
 * Carries one page of a listing response: a return code and message, paging figures and a list of
 * nested DataBean records. Every method in both classes is a plain JavaBean getter or setter that
 * reads or writes exactly one field. None of them validates, converts or derives one field from
 * another, so any consistency between values depends entirely on whoever fills the object.
 * Instances are mutable and unsynchronized, and no call order is required. A field that is never
 * set keeps its Java default of 0, 0.0 or null.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * With no constructor declared, Java supplies a public no-argument one. Together with the get/set
 * pairs, this lets a reflective mapper create an empty instance and fill it property by property.
 * The property names such a mapper sees come from the accessor names, e.g. getPagenumber maps to
 * "pagenumber".
 */
public class CultureListBean {

    /**
     * pages and count are stored independently of each other and of pagesize. With count 45 and
     * pagesize 10, nothing here computes pages as 5, so a caller that changes one of them must set
     * the others itself.
     */
    private int pages;
    private int count;
    /**
     * returnCode defaults to 0 when it is never set, so an absent code cannot be told apart from
     * an explicit 0 by reading this field; returnMsg stays null in the same case.
     */
    private int returnCode;
    private String returnMsg;
    /**
     * pagenumber and pagesize are held exactly as given. Nothing checks that pagenumber lies
     * within 1..pages or that pagesize is positive.
     */
    private int pagenumber;
    private int pagesize;
    /**
     * data stays null until setData is called, so callers iterating it must handle null as well as
     * an empty list.
     */
    private List<DataBean> data;

    public int getReturnCode() {
        return returnCode;
    }

    /**
     * Stores the code as given. Nothing maps codes to messages, so returnCode and returnMsg can
     * disagree if they are set separately.
     */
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

    /**
     * Returns pagesize unchanged, so a caller dividing count by it must guard against 0, which is
     * also the value when pagesize was never set. For example, count 45 with pagesize 0 throws
     * ArithmeticException in int division.
     */
    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    /**
     * Returns pagenumber as stored; whether numbering starts at 0 or 1 is not fixed by this class.
     */
    public int getPagenumber() {
        return pagenumber;
    }

    public void setPagenumber(int pagenumber) {
        this.pagenumber = pagenumber;
    }

    /**
     * Returns the same list reference that was stored. Changes a caller makes to the returned list
     * are therefore visible through this object and to anyone else holding that list.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the reference given without copying it, so later changes to the caller's list show up
     * here; passing null clears the page's records.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so a DataBean can be created without an enclosing CultureListBean instance,
     * which lets list elements be built on their own. Its fields sit in two declaration groups,
     * the second placed after most accessors. Java treats both groups alike, and each accessor
     * pair reads and writes the field whose name matches it.
     */
    public static class DataBean {

        /**
         * id is an int, so an unset id reads as 0, which cannot be distinguished from a real id of
         * 0.
         */
        private int id;
        private String resOwner;
        private String resOwnerName;
        /**
         * Fields typed Object accept whatever value is assigned, such as a string, number, map,
         * list or null. Readers must check the runtime type before casting.
         */
        private Object resOwnerUrl;
        private Object resOProvince;
        private Object resOdescription;
        private String resType;
        private String resName;
        private String resPlate;
        private String resCatid;
        private Object resKeywords;
        private String posterId;
        private String posterUrl;
        private String resState;
        private Object resReason;
        private String postType;
        private Object cprText;
        private Object cprType;
        /**
         * The counters are plain ints, so a missing value reads as 0 and a value above 2147483647
         * cannot be held; nothing here increments or bounds them.
         */
        private int accessNum;
        private int collectNum;
        private int commentNum;
        private int praiseNum;
        /**
         * onlineTime is an Object, onlineStatus a String and onlineTimeStr a separate String; none
         * of them is computed from another.
         */
        private Object onlineTime;
        private String onlineStatus;
        private int sendScore;
        /**
         * Held as an int, not a boolean, so values other than 0 and 1 are kept exactly as given.
         */
        private int isRecommend;
        private Object stars;
        /**
         * createTime is a long, while updateTime is an Object and the formatted createTimeStr is a
         * separate String. No method converts between them, so the number and the string can
         * disagree if only one is set.
         */
        private long createTime;
        private String createBy;
        private Object updateTime;
        private Object lastUpdateBy;
        /**
         * isDelete is an Object, not a boolean. A null here means it was never set or was set to
         * null, not that it is false.
         */
        private Object isDelete;
        private Object resId;
        private Object resPhoto;
        private Object resPhotoUrl;
        private Object resVideoId;
        private Object resVideoUrl;
        private Object resDesc;
        private Object priceType;
        private Object priceYkj;
        private Object priceYkjShow;
        private Object priceZhj;
        private Object postStock;
        private Object agreeSignedFlag;
        private Object contractFileId;
        private Object contractFileUrl;
        private Object description;
        private Object priceXyj;
        private Object startTime;
        private Object endTime;
        private Object demandFileId;
        private Object demandFileUrl;
        private Object status;
        /**
         * price is a String, unlike zhjPrice (a double) and the Object-typed price fields.
         * Treating it as a number requires parsing by the caller, who must also handle null or
         * non-numeric text.
         */
        private String price;
        private Object code;
        private Object isShowPrice;
        private Object demandDesc;
        /**
         * certificateIds, like resIds and lableIds, is typed Object, so it can hold a list, a
         * joined string or null depending on what is assigned. Code reading it must check which
         * form it received.
         */
        private Object certificateIds;
        private Object classType;
        private Object classHour;
        private Object teacherId;
        private Object teacherName;
        private Object courseDuration;
        private Object classCycle;
        private Object resAddress;
        private Object resNum;
        private Object resStock;
        private Object newsDate;
        private Object newsShortDesc;
        private Object noticeStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getResOwner() {
            return resOwner;
        }

        public void setResOwner(String resOwner) {
            this.resOwner = resOwner;
        }

        public String getResOwnerName() {
            return resOwnerName;
        }

        public void setResOwnerName(String resOwnerName) {
            this.resOwnerName = resOwnerName;
        }

        public Object getResOwnerUrl() {
            return resOwnerUrl;
        }

        public void setResOwnerUrl(Object resOwnerUrl) {
            this.resOwnerUrl = resOwnerUrl;
        }

        /**
         * Under the usual decapitalizing rule, this accessor name yields the bean property
         * "resOProvince": only the first letter is lowercased, because the second letter is
         * already lowercase. Renaming the method changes the property name a mapper matches.
         */
        public Object getResOProvince() {
            return resOProvince;
        }

        public void setResOProvince(Object resOProvince) {
            this.resOProvince = resOProvince;
        }

        public Object getResOdescription() {
            return resOdescription;
        }

        public void setResOdescription(Object resOdescription) {
            this.resOdescription = resOdescription;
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

        public String getPosterId() {
            return posterId;
        }

        public void setPosterId(String posterId) {
            this.posterId = posterId;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public String getResState() {
            return resState;
        }

        public void setResState(String resState) {
            this.resState = resState;
        }

        public Object getResReason() {
            return resReason;
        }

        public void setResReason(Object resReason) {
            this.resReason = resReason;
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

        public int getAccessNum() {
            return accessNum;
        }

        public void setAccessNum(int accessNum) {
            this.accessNum = accessNum;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(int collectNum) {
            this.collectNum = collectNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public Object getOnlineTime() {
            return onlineTime;
        }

        public void setOnlineTime(Object onlineTime) {
            this.onlineTime = onlineTime;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public int getSendScore() {
            return sendScore;
        }

        public void setSendScore(int sendScore) {
            this.sendScore = sendScore;
        }

        /**
         * Because the type is int rather than boolean, the "is" prefix stays part of the property
         * name, which is "isRecommend". This is a separate field from recommend, and setting one
         * leaves the other unchanged.
         */
        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public Object getStars() {
            return stars;
        }

        public void setStars(Object stars) {
            this.stars = stars;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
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

        public Object getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(Object isDelete) {
            this.isDelete = isDelete;
        }

        public Object getResId() {
            return resId;
        }

        public void setResId(Object resId) {
            this.resId = resId;
        }

        public Object getResPhoto() {
            return resPhoto;
        }

        public void setResPhoto(Object resPhoto) {
            this.resPhoto = resPhoto;
        }

        public Object getResPhotoUrl() {
            return resPhotoUrl;
        }

        public void setResPhotoUrl(Object resPhotoUrl) {
            this.resPhotoUrl = resPhotoUrl;
        }

        public Object getResVideoId() {
            return resVideoId;
        }

        public void setResVideoId(Object resVideoId) {
            this.resVideoId = resVideoId;
        }

        public Object getResVideoUrl() {
            return resVideoUrl;
        }

        public void setResVideoUrl(Object resVideoUrl) {
            this.resVideoUrl = resVideoUrl;
        }

        public Object getResDesc() {
            return resDesc;
        }

        public void setResDesc(Object resDesc) {
            this.resDesc = resDesc;
        }

        public Object getPriceType() {
            return priceType;
        }

        public void setPriceType(Object priceType) {
            this.priceType = priceType;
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

        public Object getPostStock() {
            return postStock;
        }

        public void setPostStock(Object postStock) {
            this.postStock = postStock;
        }

        public Object getAgreeSignedFlag() {
            return agreeSignedFlag;
        }

        public void setAgreeSignedFlag(Object agreeSignedFlag) {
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

        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public Object getPriceXyj() {
            return priceXyj;
        }

        public void setPriceXyj(Object priceXyj) {
            this.priceXyj = priceXyj;
        }

        /**
         * startTime and endTime are distinct from starttime and endtime declared later. The names
         * differ only in letter case, so getStartTime and getStarttime read different fields and
         * map to different property names.
         */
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

        public Object getDemandFileId() {
            return demandFileId;
        }

        public void setDemandFileId(Object demandFileId) {
            this.demandFileId = demandFileId;
        }

        public Object getDemandFileUrl() {
            return demandFileUrl;
        }

        public void setDemandFileUrl(Object demandFileUrl) {
            this.demandFileUrl = demandFileUrl;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public Object getCode() {
            return code;
        }

        public void setCode(Object code) {
            this.code = code;
        }

        public Object getIsShowPrice() {
            return isShowPrice;
        }

        public void setIsShowPrice(Object isShowPrice) {
            this.isShowPrice = isShowPrice;
        }

        public Object getDemandDesc() {
            return demandDesc;
        }

        public void setDemandDesc(Object demandDesc) {
            this.demandDesc = demandDesc;
        }

        public Object getCertificateIds() {
            return certificateIds;
        }

        public void setCertificateIds(Object certificateIds) {
            this.certificateIds = certificateIds;
        }

        public Object getClassType() {
            return classType;
        }

        public void setClassType(Object classType) {
            this.classType = classType;
        }

        public Object getClassHour() {
            return classHour;
        }

        public void setClassHour(Object classHour) {
            this.classHour = classHour;
        }

        public Object getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(Object teacherId) {
            this.teacherId = teacherId;
        }

        public Object getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(Object teacherName) {
            this.teacherName = teacherName;
        }

        public Object getCourseDuration() {
            return courseDuration;
        }

        public void setCourseDuration(Object courseDuration) {
            this.courseDuration = courseDuration;
        }

        public Object getClassCycle() {
            return classCycle;
        }

        public void setClassCycle(Object classCycle) {
            this.classCycle = classCycle;
        }

        public Object getResAddress() {
            return resAddress;
        }

        public void setResAddress(Object resAddress) {
            this.resAddress = resAddress;
        }

        public Object getResNum() {
            return resNum;
        }

        public void setResNum(Object resNum) {
            this.resNum = resNum;
        }

        public Object getResStock() {
            return resStock;
        }

        public void setResStock(Object resStock) {
            this.resStock = resStock;
        }

        public Object getNewsDate() {
            return newsDate;
        }

        public void setNewsDate(Object newsDate) {
            this.newsDate = newsDate;
        }

        public Object getNewsShortDesc() {
            return newsShortDesc;
        }

        public void setNewsShortDesc(Object newsShortDesc) {
            this.newsShortDesc = newsShortDesc;
        }

        public Object getNoticeStatus() {
            return noticeStatus;
        }

        public void setNoticeStatus(Object noticeStatus) {
            this.noticeStatus = noticeStatus;
        }

        /**
         * Reads recommend, an int field separate from isRecommend; each has its own default of 0.
         */
        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public Object getAppPosterId() {
            return appPosterId;
        }

        public void setAppPosterId(Object appPosterId) {
            this.appPosterId = appPosterId;
        }

        public Object getAppPosterUrl() {
            return appPosterUrl;
        }

        public void setAppPosterUrl(Object appPosterUrl) {
            this.appPosterUrl = appPosterUrl;
        }

        public Object getVideoId() {
            return videoId;
        }

        public void setVideoId(Object videoId) {
            this.videoId = videoId;
        }

        public Object getResMemo() {
            return resMemo;
        }

        public void setResMemo(Object resMemo) {
            this.resMemo = resMemo;
        }

        public Object getAuthor() {
            return author;
        }

        public void setAuthor(Object author) {
            this.author = author;
        }

        public Object getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(Object uploadTime) {
            this.uploadTime = uploadTime;
        }

        public Object getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(Object isOnline) {
            this.isOnline = isOnline;
        }

        public Object getOnlineSource() {
            return onlineSource;
        }

        public void setOnlineSource(Object onlineSource) {
            this.onlineSource = onlineSource;
        }

        public Object getSourceId() {
            return sourceId;
        }

        public void setSourceId(Object sourceId) {
            this.sourceId = sourceId;
        }

        public Object getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(Object sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public Object getResolution() {
            return resolution;
        }

        public void setResolution(Object resolution) {
            this.resolution = resolution;
        }

        public Object getLowSourceId() {
            return lowSourceId;
        }

        public void setLowSourceId(Object lowSourceId) {
            this.lowSourceId = lowSourceId;
        }

        public Object getLowSourceUrl() {
            return lowSourceUrl;
        }

        public void setLowSourceUrl(Object lowSourceUrl) {
            this.lowSourceUrl = lowSourceUrl;
        }

        public Object getHighSourceId() {
            return highSourceId;
        }

        public void setHighSourceId(Object highSourceId) {
            this.highSourceId = highSourceId;
        }

        public Object getHighSourceUrl() {
            return highSourceUrl;
        }

        public void setHighSourceUrl(Object highSourceUrl) {
            this.highSourceUrl = highSourceUrl;
        }

        public Object getSponsor() {
            return sponsor;
        }

        public void setSponsor(Object sponsor) {
            this.sponsor = sponsor;
        }

        public Object getAssistSponsor() {
            return assistSponsor;
        }

        public void setAssistSponsor(Object assistSponsor) {
            this.assistSponsor = assistSponsor;
        }

        public Object getHandleSponsor() {
            return handleSponsor;
        }

        public void setHandleSponsor(Object handleSponsor) {
            this.handleSponsor = handleSponsor;
        }

        /**
         * Reads the lowercase-named starttime field, not startTime. A source that supplies only
         * one spelling leaves the other null.
         */
        public Object getStarttime() {
            return starttime;
        }

        public void setStarttime(Object starttime) {
            this.starttime = starttime;
        }

        public Object getEndtime() {
            return endtime;
        }

        public void setEndtime(Object endtime) {
            this.endtime = endtime;
        }

        /**
         * The underscore carries through to the property name "price_bigde", so a mapper matches
         * this key exactly as written.
         */
        public Object getPrice_bigde() {
            return price_bigde;
        }

        public void setPrice_bigde(Object price_bigde) {
            this.price_bigde = price_bigde;
        }

        public Object getNewsContent() {
            return newsContent;
        }

        public void setNewsContent(Object newsContent) {
            this.newsContent = newsContent;
        }

        /**
         * Returns the stored Object as is; if it is a list, the caller receives the same instance,
         * not a copy.
         */
        public Object getResIds() {
            return resIds;
        }

        public void setResIds(Object resIds) {
            this.resIds = resIds;
        }

        /**
         * The property name is "lableIds", exactly as spelled in the accessor, so input keys must
         * use that spelling to be matched.
         */
        public Object getLableIds() {
            return lableIds;
        }

        public void setLableIds(Object lableIds) {
            this.lableIds = lableIds;
        }

        public Object getDemandStatus() {
            return demandStatus;
        }

        public void setDemandStatus(Object demandStatus) {
            this.demandStatus = demandStatus;
        }

        /**
         * zhjPrice is a primitive double, so an unset value reads as 0.0, whereas the Object-typed
         * priceZhj stays null; the two are not linked. A double also cannot store many decimal
         * fractions exactly, e.g. 0.1.
         */
        public double getZhjPrice() {
            return zhjPrice;
        }

        public void setZhjPrice(double zhjPrice) {
            this.zhjPrice = zhjPrice;
        }

        /**
         * resLabelsName is a String while resLabelId is an Object. They are set independently, and
         * nothing checks that a name corresponds to the id.
         */
        public String getResLabelsName() {
            return resLabelsName;
        }

        public void setResLabelsName(String resLabelsName) {
            this.resLabelsName = resLabelsName;
        }

        public Object getNoticePosterId() {
            return noticePosterId;
        }

        public void setNoticePosterId(Object noticePosterId) {
            this.noticePosterId = noticePosterId;
        }

        public Object getNoticePosterUrl() {
            return noticePosterUrl;
        }

        public void setNoticePosterUrl(Object noticePosterUrl) {
            this.noticePosterUrl = noticePosterUrl;
        }

        public Object getNoticeAppPosterId() {
            return noticeAppPosterId;
        }

        public void setNoticeAppPosterId(Object noticeAppPosterId) {
            this.noticeAppPosterId = noticeAppPosterId;
        }

        public Object getNoticeAppPosterUrl() {
            return noticeAppPosterUrl;
        }

        public void setNoticeAppPosterUrl(Object noticeAppPosterUrl) {
            this.noticeAppPosterUrl = noticeAppPosterUrl;
        }

        public Object getClassVideoId() {
            return classVideoId;
        }

        public void setClassVideoId(Object classVideoId) {
            this.classVideoId = classVideoId;
        }

        public Object getClassVideoUrl() {
            return classVideoUrl;
        }

        public void setClassVideoUrl(Object classVideoUrl) {
            this.classVideoUrl = classVideoUrl;
        }

        public Object getResLabelId() {
            return resLabelId;
        }

        public void setResLabelId(Object resLabelId) {
            this.resLabelId = resLabelId;
        }

        public Object getFreeDuration() {
            return freeDuration;
        }

        public void setFreeDuration(Object freeDuration) {
            this.freeDuration = freeDuration;
        }

        /**
         * createTimeStr is only stored and is not derived from createTime, so a caller needing
         * both must set both.
         */
        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        /**
         * updateTimeStr is independent of updateTime, which is an Object; a string value here does
         * not imply that updateTime is set.
         */
        public String getUpdateTimeStr() {
            return updateTimeStr;
        }

        public void setUpdateTimeStr(String updateTimeStr) {
            this.updateTimeStr = updateTimeStr;
        }

        /**
         * Second group of fields backing the accessors above. Java resolves field names regardless
         * of where in the class they are declared, so placing them after the methods has no effect
         * on behavior.
         */
        private int recommend;
        private Object appPosterId;
        private Object appPosterUrl;
        private Object videoId;
        private Object resMemo;
        private Object author;
        private Object uploadTime;
        private Object isOnline;
        private Object onlineSource;
        private Object sourceId;
        private Object sourceUrl;
        private Object resolution;
        private Object lowSourceId;
        private Object lowSourceUrl;
        private Object highSourceId;
        private Object highSourceUrl;
        private Object sponsor;
        private Object assistSponsor;
        private Object handleSponsor;
        private Object starttime;
        private Object endtime;
        private Object price_bigde;
        private Object newsContent;
        private Object resIds;
        private Object lableIds;
        private Object demandStatus;
        private double zhjPrice;
        private String resLabelsName;
        private Object noticePosterId;
        private Object noticePosterUrl;
        private Object noticeAppPosterId;
        private Object noticeAppPosterUrl;
        private Object classVideoId;
        private Object classVideoUrl;
        private Object resLabelId;
        private Object freeDuration;
        private String createTimeStr;
        private String updateTimeStr;
        /**
         * onlineTimeStr backs the accessor pair just below and is independent of the Object-typed
         * onlineTime.
         */
        private String onlineTimeStr;

        public String getOnlineTimeStr() {
            return onlineTimeStr;
        }

        public void setOnlineTimeStr(String onlineTimeStr) {
            this.onlineTimeStr = onlineTimeStr;
        }

        /**
         * stock and sales are ints defaulting to 0, separate from the Object-typed postStock and
         * resStock. Nothing keeps these values in step or stops them going negative.
         */
        private int stock;
        private int sales;

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getSales() {
            return sales;
        }

        /**
         * Stores the value as given, so a negative number or one lower than a previous value is
         * accepted without complaint.
         */
        public void setSales(int sales) {
            this.sales = sales;
        }
    }
}
