/*
 * Holds one page of results as a plain data object: a return code and message, four paging
 * counters, and a list of DataBean records whose fields describe a resource's owner, pricing,
 * media, counters, times and status. No method computes or checks anything; each getter returns
 * its field and each setter assigns its argument, so every value, including how the paging
 * counters relate, comes from whoever fills the object. Neither class declares a constructor, so
 * both are built with the implicit no-argument constructor and then filled through setters. Every
 * String field of DataBean starts as an empty string and every numeric field starts at zero, while
 * the outer class's reference fields start as null.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * Outer wrapper with no field initializers, so a fresh instance reports returnCode 0, returnMsg
 * null, all four paging counters 0 and data null until the setters run.
 */
public class PendingBean {
    /**
     * Stored exactly as given; no code value is interpreted in this class, so a 0 read from a
     * fresh bean looks the same as a 0 that was set.
     */
    private int returnCode;
    private String returnMsg;
    /**
     * pages, count, pagesize and pagenumber are four independent ints: setting count to 45 and
     * pagesize to 10 leaves pages at whatever it held, so any agreement among them has to be set
     * up by the code that fills the bean.
     */
    private int pages;
    private int count;
    private int pagesize;
    private int pagenumber;
    /**
     * Has no initializer, so it is null rather than an empty list until setData is called; readers
     * of getData must tell a missing list apart from an empty one.
     */
    private List<DataBean> data;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * Returns null on a bean whose message was never set, unlike the String fields of DataBean,
     * which start as empty strings.
     */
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
     * Hands back the stored list itself, so adding or removing elements through the returned
     * reference changes what this bean holds.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * through getData; passing null returns the bean to its unset state.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so a record can be created on its own as new PendingBean.DataBean()
     * without an outer instance. Its fields are grouped only by declaration order; none is
     * required, and nothing links one field to another.
     */
    public static class DataBean {
        /**
         * The int id is separate from the String resId and resIds fields; setting any one leaves
         * the others at their current values.
         */
        private int id;
        /**
         * The empty-string initializers make getters on a fresh record return "" instead of null,
         * but each setter stores its argument as is, so passing null replaces the default and
         * later getters return null.
         */
        private String resOwner = "";
        private String resOwnerName = "";
        private String resOwnerUrl = "";
        private String resOProvince = "";
        private String resOdescription = "";
        private String resType = "";
        private String resName = "";
        private String resPlate = "";
        private String resCatid = "";
        private String resKeywords = "";
        private String posterId = "";
        private String posterUrl = "";
        /**
         * resState is an int, while status, onlineStatus, noticeStatus and demandStatus are
         * Strings; each has its own accessors and changing one never touches another.
         */
        private int resState;
        private String resReason = "";
        private String postType = "";
        private String cprText = "";
        private String cprType = "";
        /**
         * The four counters start at 0 and are only replaced, never incremented, here; the setters
         * accept any int, negatives included.
         */
        private int accessNum;
        private int collectNum;
        private int commentNum;
        private int praiseNum;
        /**
         * The long onlineTime and the String onlineTimeStr are filled independently; no method
         * converts one into the other, so they can disagree when only one is set.
         */
        private long onlineTime;
        private String onlineStatus = "";
        /**
         * The int stock is unrelated to the String resStock and postStock fields declared later;
         * code that updates one value must set the others itself if they need to match.
         */
        private int sendScore;
        private int stock;
        private int sales;


        /**
         * isRecommend and recommend are two distinct int fields with separate accessors; setting
         * isRecommend to 1 leaves recommend at its default 0.
         */
        private int isRecommend;
        private int recommend;
        private String stars = "";
        private String resSources = "";
        /**
         * createTime and updateTime are longs kept apart from createTimeStr and updateTimeStr,
         * which are declared near the end and never derived from them.
         */
        private long createTime;
        private String createBy = "";
        private long updateTime;
        private String lastUpdateBy = "";
        private String isDelete = "";
        private String resId = "";
        private String resPhoto = "";
        private String resPhotoUrl = "";
        private String resVideoId = "";
        private String resVideoUrl = "";
        private String resDesc = "";
        private String priceType = "";
        /**
         * Prices here are Strings, so no number format or arithmetic is applied; priceYkjShow is a
         * separate field, and setting priceYkj does not change what getPriceYkjShow returns.
         */
        private String priceYkj = "";
        private String priceYkjShow = "";
        private String priceXyj = "";
        //专户价
        private double zhjPrice;
        //类目
        private String resLabelsName = "";

        public String getPriceYkjShow() {
            return priceYkjShow;
        }

        public void setPriceYkjShow(String priceYkjShow) {
            this.priceYkjShow = priceYkjShow;
        }

        public String getResLabelsName() {
            return resLabelsName;
        }

        public void setResLabelsName(String resLabelsName) {
            this.resLabelsName = resLabelsName;
        }


        /**
         * Returns 0.0 when the price was never set, which cannot be told apart from a stored price
         * of zero.
         */
        public double getZhjPrice() {
            return zhjPrice;
        }

        public void setZhjPrice(double zhjPrice) {
            this.zhjPrice = zhjPrice;
        }

        /**
         * Reads a field declared further down; a method may refer to a later field, and the
         * field's "" initializer has run before any caller can hold the object.
         */
        public String getDemandStatus() {
            return demandStatus;
        }

        public void setDemandStatus(String demandStatus) {
            this.demandStatus = demandStatus;
        }

        /**
         * lableIds is spelled as written, and it is a separate field from resLabelId and
         * resLabelsName; the three are set independently.
         */
        public String getLableIds() {
            return lableIds;
        }

        public void setLableIds(String lableIds) {
            this.lableIds = lableIds;
        }

        public String getResIds() {
            return resIds;
        }

        public void setResIds(String resIds) {
            this.resIds = resIds;
        }

        /**
         * Declared after the accessors that use them; their initializers still run during
         * construction, in textual order with the class's other field initializers.
         */
        private String demandStatus = "";
        private String lableIds = "";
        private String resIds = "";

        /**
         * priceZhj is a String and is a separate field from the double zhjPrice; setting one
         * leaves the other unchanged.
         */
        private String priceZhj = "";
        private String postStock = "";
        private String agreeSignedFlag = "";
        private String contractFileId = "";
        private String contractFileUrl = "";
        private String description = "";
        /**
         * startTime and endTime differ from starttime and endtime below only by letter case, yet
         * they are four distinct fields with distinct accessors; renaming one to match its twin
         * would merge two properties that callers may set separately.
         */
        private String startTime = "";
        private String endTime = "";
        private String demandFileId = "";
        private String demandFileUrl = "";
        private String demandDesc = "";
        private String status = "";
        private String price = "";
        private String code = "";
        /**
         * Flags such as isShowPrice, isDelete, isOnline and agreeSignedFlag are Strings, not
         * booleans, so any text can be stored and nothing here checks its value.
         */
        private String isShowPrice = "";
        private String certificateIds = "";
        private String classType = "";
        private String classHour = "";
        private String teacherId = "";
        private String teacherName = "";
        private String courseDuration = "";
        private String classCycle = "";
        private String resAddress = "";
        private String resNum = "";
        private String resStock = "";
        private String newsDate = "";
        private String newsShortDes = "";
        private String noticeStatus = "";
        private String appPosterId = "";
        private String appPosterUrl = "";
        private String videoId = "";
        private String resMemo = "";
        private String author = "";
        private String uploadTime = "";
        private String isOnline = "";
        private String onlineSource = "";
        private String sourceId = "";
        private String sourceUrl = "";
        private String resolution = "";
        private String lowSourceId = "";
        private String lowSourceUrl = "";
        private String highSourceId = "";
        private String highSourceUrl = "";
        private String sponsor = "";
        private String assistSponsor = "";
        private String handleSponsor = "";
        /**
         * Lowercase twins of startTime and endTime; they hold their own values and are read only
         * through getStarttime and getEndtime.
         */
        private String starttime = "";
        private String endtime = "";
        /**
         * The underscore carries into the accessor names getPrice_bigde and setPrice_bigde, so
         * anything that maps properties by accessor name sees the name exactly as written.
         */
        private String price_bigde = "";
        private String newsContent = "";

        /**
         * Returns 0 on a record whose id was never set.
         */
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

        public String getResOwnerUrl() {
            return resOwnerUrl;
        }

        public void setResOwnerUrl(String resOwnerUrl) {
            this.resOwnerUrl = resOwnerUrl;
        }

        public String getResOProvince() {
            return resOProvince;
        }

        public void setResOProvince(String resOProvince) {
            this.resOProvince = resOProvince;
        }

        public String getResOdescription() {
            return resOdescription;
        }

        public void setResOdescription(String resOdescription) {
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

        public String getResKeywords() {
            return resKeywords;
        }

        public void setResKeywords(String resKeywords) {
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

        /**
         * Returns 0 until set; no range of states is checked, so any int passed to setResState is
         * stored.
         */
        public int getResState() {
            return resState;
        }

        public void setResState(int resState) {
            this.resState = resState;
        }

        public String getResReason() {
            return resReason;
        }

        public void setResReason(String resReason) {
            this.resReason = resReason;
        }

        public String getPostType() {
            return postType;
        }

        public void setPostType(String postType) {
            this.postType = postType;
        }

        public String getCprText() {
            return cprText;
        }

        public void setCprText(String cprText) {
            this.cprText = cprText;
        }

        public String getCprType() {
            return cprType;
        }

        public void setCprType(String cprType) {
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

        /**
         * Returns 0 on a fresh record; onlineTimeStr keeps its own value and does not follow this
         * one.
         */
        public long getOnlineTime() {
            return onlineTime;
        }

        public void setOnlineTime(long onlineTime) {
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
         * Reads only isRecommend; getRecommend further down reads the separate recommend field.
         */
        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getStars() {
            return stars;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public String getResSources() {
            return resSources;
        }

        public void setResSources(String resSources) {
            this.resSources = resSources;
        }

        /**
         * Returns 0 until setCreateTime runs, regardless of what createTimeStr holds.
         */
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

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getLastUpdateBy() {
            return lastUpdateBy;
        }

        public void setLastUpdateBy(String lastUpdateBy) {
            this.lastUpdateBy = lastUpdateBy;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public String getResPhoto() {
            return resPhoto;
        }

        public void setResPhoto(String resPhoto) {
            this.resPhoto = resPhoto;
        }

        public String getResPhotoUrl() {
            return resPhotoUrl;
        }

        public void setResPhotoUrl(String resPhotoUrl) {
            this.resPhotoUrl = resPhotoUrl;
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

        public String getResDesc() {
            return resDesc;
        }

        public void setResDesc(String resDesc) {
            this.resDesc = resDesc;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String getPriceYkj() {
            return priceYkj;
        }

        public void setPriceYkj(String priceYkj) {
            this.priceYkj = priceYkj;
        }

        public String getPriceXyj() {
            return priceXyj;
        }

        public void setPriceXyj(String priceXyj) {
            this.priceXyj = priceXyj;
        }

        public String getPriceZhj() {
            return priceZhj;
        }

        public void setPriceZhj(String priceZhj) {
            this.priceZhj = priceZhj;
        }

        public String getPostStock() {
            return postStock;
        }

        public void setPostStock(String postStock) {
            this.postStock = postStock;
        }

        public String getAgreeSignedFlag() {
            return agreeSignedFlag;
        }

        public void setAgreeSignedFlag(String agreeSignedFlag) {
            this.agreeSignedFlag = agreeSignedFlag;
        }

        public String getContractFileId() {
            return contractFileId;
        }

        public void setContractFileId(String contractFileId) {
            this.contractFileId = contractFileId;
        }

        public String getContractFileUrl() {
            return contractFileUrl;
        }

        public void setContractFileUrl(String contractFileUrl) {
            this.contractFileUrl = contractFileUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDemandFileId() {
            return demandFileId;
        }

        public void setDemandFileId(String demandFileId) {
            this.demandFileId = demandFileId;
        }

        public String getDemandFileUrl() {
            return demandFileUrl;
        }

        public void setDemandFileUrl(String demandFileUrl) {
            this.demandFileUrl = demandFileUrl;
        }

        public String getDemandDesc() {
            return demandDesc;
        }

        public void setDemandDesc(String demandDesc) {
            this.demandDesc = demandDesc;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIsShowPrice() {
            return isShowPrice;
        }

        public void setIsShowPrice(String isShowPrice) {
            this.isShowPrice = isShowPrice;
        }

        public String getCertificateIds() {
            return certificateIds;
        }

        public void setCertificateIds(String certificateIds) {
            this.certificateIds = certificateIds;
        }

        public String getClassType() {
            return classType;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public String getClassHour() {
            return classHour;
        }

        public void setClassHour(String classHour) {
            this.classHour = classHour;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getCourseDuration() {
            return courseDuration;
        }

        public void setCourseDuration(String courseDuration) {
            this.courseDuration = courseDuration;
        }

        public String getClassCycle() {
            return classCycle;
        }

        public void setClassCycle(String classCycle) {
            this.classCycle = classCycle;
        }

        public String getResAddress() {
            return resAddress;
        }

        public void setResAddress(String resAddress) {
            this.resAddress = resAddress;
        }

        public String getResNum() {
            return resNum;
        }

        public void setResNum(String resNum) {
            this.resNum = resNum;
        }

        public String getResStock() {
            return resStock;
        }

        public void setResStock(String resStock) {
            this.resStock = resStock;
        }

        public String getNewsDate() {
            return newsDate;
        }

        public void setNewsDate(String newsDate) {
            this.newsDate = newsDate;
        }

        public String getNoticeStatus() {
            return noticeStatus;
        }

        public void setNoticeStatus(String noticeStatus) {
            this.noticeStatus = noticeStatus;
        }

        /**
         * Reads recommend, declared beside isRecommend near the top, and is independent of
         * getIsRecommend.
         */
        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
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

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getResMemo() {
            return resMemo;
        }

        public void setResMemo(String resMemo) {
            this.resMemo = resMemo;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }

        public String getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(String isOnline) {
            this.isOnline = isOnline;
        }

        public String getOnlineSource() {
            return onlineSource;
        }

        public void setOnlineSource(String onlineSource) {
            this.onlineSource = onlineSource;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public String getLowSourceId() {
            return lowSourceId;
        }

        public void setLowSourceId(String lowSourceId) {
            this.lowSourceId = lowSourceId;
        }

        public String getLowSourceUrl() {
            return lowSourceUrl;
        }

        public void setLowSourceUrl(String lowSourceUrl) {
            this.lowSourceUrl = lowSourceUrl;
        }

        public String getHighSourceId() {
            return highSourceId;
        }

        public void setHighSourceId(String highSourceId) {
            this.highSourceId = highSourceId;
        }

        public String getHighSourceUrl() {
            return highSourceUrl;
        }

        public void setHighSourceUrl(String highSourceUrl) {
            this.highSourceUrl = highSourceUrl;
        }

        public String getSponsor() {
            return sponsor;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public String getAssistSponsor() {
            return assistSponsor;
        }

        public void setAssistSponsor(String assistSponsor) {
            this.assistSponsor = assistSponsor;
        }

        public String getHandleSponsor() {
            return handleSponsor;
        }

        public void setHandleSponsor(String handleSponsor) {
            this.handleSponsor = handleSponsor;
        }

        /**
         * Returns the lowercase starttime field, not startTime; the two getters can return
         * different values for the same record.
         */
        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        /**
         * Accessor names mirror the field's underscore, so a caller must use getPrice_bigde
         * exactly as spelled.
         */
        public String getPrice_bigde() {
            return price_bigde;
        }

        public void setPrice_bigde(String price_bigde) {
            this.price_bigde = price_bigde;
        }

        public String getNewsContent() {
            return newsContent;
        }

        public void setNewsContent(String newsContent) {
            this.newsContent = newsContent;
        }

        /**
         * Reads resLabelId, which is declared after this accessor together with the notice poster
         * and class video fields.
         */
        public String getResLabelId() {
            return resLabelId;
        }

        public void setResLabelId(String resLabelId) {
            this.resLabelId = resLabelId;
        }

        public String getNoticePosterId() {
            return noticePosterId;
        }

        public void setNoticePosterId(String noticePosterId) {
            this.noticePosterId = noticePosterId;
        }

        public String getNoticePosterUrl() {
            return noticePosterUrl;
        }

        public void setNoticePosterUrl(String noticePosterUrl) {
            this.noticePosterUrl = noticePosterUrl;
        }

        public String getNoticeAppPosterId() {
            return noticeAppPosterId;
        }

        public void setNoticeAppPosterId(String noticeAppPosterId) {
            this.noticeAppPosterId = noticeAppPosterId;
        }

        public String getNoticeAppPosterUrl() {
            return noticeAppPosterUrl;
        }

        public void setNoticeAppPosterUrl(String noticeAppPosterUrl) {
            this.noticeAppPosterUrl = noticeAppPosterUrl;
        }

        public String getClassVideoId() {
            return classVideoId;
        }

        public void setClassVideoId(String classVideoId) {
            this.classVideoId = classVideoId;
        }

        public String getClassVideoUrl() {
            return classVideoUrl;
        }

        public void setClassVideoUrl(String classVideoUrl) {
            this.classVideoUrl = classVideoUrl;
        }

        /**
         * Another group of fields declared after their accessors; each starts as "" and is changed
         * only through its setter.
         */
        private String resLabelId = "";
        private String noticePosterId = "";
        private String noticePosterUrl = "";
        private String noticeAppPosterId = "";
        private String noticeAppPosterUrl = "";
        private String classVideoId = "";
        private String classVideoUrl = "";

        /**
         * Returns "" until a duration is set; the value is kept as text, so no unit or number
         * check happens here.
         */
        public String getFreeDuration() {
            return freeDuration;
        }

        public void setFreeDuration(String freeDuration) {
            this.freeDuration = freeDuration;
        }

        //免费资源的独享试听时长
        private String freeDuration = "";

        //资源创建时间字符串
        private String createTimeStr = "";
        //资源更新时间字符串
        private String updateTimeStr = "";
        //上线时间字符串
        private String onlineTimeStr = "";

        /**
         * Not derived from createTime; returns "" until set, even when createTime already holds a
         * value.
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

        /**
         * Returns "" on a fresh record even when setOnlineTime has already stored a nonzero long.
         */
        public String getOnlineTimeStr() {
            return onlineTimeStr;
        }

        public void setOnlineTimeStr(String onlineTimeStr) {
            this.onlineTimeStr = onlineTimeStr;
        }

        /**
         * Reads stock, declared near the top of the class; returns 0 when unset, the same as a
         * stored stock of zero.
         */
        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        /**
         * Returns the int sales, 0 until set; no field here is derived from sales and stock
         * together.
         */
        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }
    }
}
