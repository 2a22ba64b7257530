/*
 * Holds the parsed form of a paged JSON reply: the outer class carries a return code, a message,
 * four paging numbers and a list of records, and the nested DataBean describes one record. Gson
 * fills both classes by reflection on their fields, matching each JSON key to the field of the
 * same name or to the name in a SerializedName annotation, so the getters and setters play no part
 * in parsing and exist only for callers. No method computes, checks or converts anything; every
 * accessor reads or writes one field, so any meaning of codes, flags, prices or times is left to
 * the code using these objects. Object fields take whatever JSON shape arrives, int and long
 * fields reject values that are not numbers or numeric strings, and String fields reject JSON
 * objects and arrays.
 */
package com.elritia.cloud.product.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson creates this class through its implicit no-argument constructor, so every field starts at
 * its Java default, 0 for the ints and null for the references, and keeps it when the reply lacks
 * the key or, for an int, when the key holds JSON null.
 */
public class GuessYouLikeBean {

    /**
     * Because an absent returnCode stays 0, a caller cannot tell a reply that sent 0 from one that
     * omitted the key.
     */
    private int returnCode;
    /**
     * Null when the key is missing or null; a JSON number or boolean here is stored as its text,
     * so 5 becomes "5".
     */
    private String returnMsg;
    /**
     * The four paging numbers are stored exactly as sent and none is derived from another, so
     * pages is not recomputed from count and pagesize and a caller relying on them agreeing must
     * check it. A value outside the int range, such as 3000000000, makes Gson throw a
     * JsonSyntaxException for the whole reply instead of truncating.
     */
    private int pages;
    private int count;
    private int pagesize;
    /**
     * Stored as sent; nothing here states whether numbering starts at 0 or 1, so callers must not
     * assume either.
     */
    private int pagenumber;
    /**
     * Gson reads the element type from this field's generic declaration and builds one DataBean
     * per array element, in order; an empty JSON array gives an empty list, while a missing or
     * null key leaves the field null, so callers iterating it must check for null first.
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
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this bean's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as is; later changes to that list show up here, and
     * passing null restores the same state as a reply without data.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Being static, the record type needs no enclosing GuessYouLikeBean instance, which lets Gson
     * create one per element of the data array. Each field's JSON key is its exact Java name,
     * compared case-sensitively, so near-duplicates such as startTime and starttime, or priceZhj
     * and zhjPrice, are separate keys filling separate fields.
     */
    public static class DataBean {

        /**
         * An int, so an id above 2147483647 or a fractional value such as 3.5 makes parsing throw
         * rather than being narrowed.
         */
        private int id;
        /**
         * resOwner and the two owner fields after it are Strings; an owner sent as the number 42
         * is stored as "42".
         */
        private String resOwner;
        private String resOwnerName;
        private String resOwnerUrl;
        /**
         * Fields declared as Object accept any JSON value; with Gson's default settings a string
         * arrives as String, a number as Double, true or false as Boolean, an object as a map and
         * an array as a list, and null stays null. Readers must test the runtime type before
         * casting, since the class follows the JSON shape of each value.
         */
        private Object resOProvince;
        private Object resOdescription;
        private String resType;
        private String resName;
        private String resPlate;
        private String resCatid;
        private String resKeywords;
        private String posterId;
        private String posterUrl;
        /**
         * resState is an int while onlineStatus below is a String, so a status sent as 1 is read
         * as "1" there but a state of 1 is read as the number 1 here; no mapping between them
         * exists in this class.
         */
        private int resState;
        private Object resReason;
        private String postType;
        private Object cprText;
        private Object cprType;
        /**
         * The four counters are ints stored as sent; a numeric string such as "12" is also
         * accepted and parsed to 12, while a non-numeric string stops parsing with an exception.
         */
        private int accessNum;
        private int collectNum;
        private int commentNum;
        private int praiseNum;
        /**
         * A long rather than an int, so values beyond 2147483647, for example 1500000000000, fit
         * without overflow; onlineTimeStr further down holds a separate text form and nothing here
         * keeps the two in step.
         */
        private long onlineTime;
        private String onlineStatus;
        private int sendScore;
        /**
         * isRecommend and recommend further down are both ints read from different keys; no code
         * here relates them, and each is 0 when its key is absent.
         */
        private int isRecommend;
        /**
         * Kept as text, so a JSON number such as 4.5 is stored as the string "4.5" and any numeric
         * use needs parsing by the caller.
         */
        private String stars;
        /**
         * createTime and updateTime share onlineTime's long handling; each has a String
         * counterpart among the last fields, filled independently from its own key.
         */
        private long createTime;
        private String createBy;
        private long updateTime;
        private Object lastUpdateBy;
        /**
         * Declared Object, so a JSON true arrives as Boolean.TRUE and a JSON 1 as the Double 1.0;
         * comparing it with the Integer 1 through equals matches neither.
         */
        private Object isDelete;
        private Object resId;
        /**
         * resPhoto is text, but resPhotoUrl next to it is Object, so a URL string still arrives as
         * a String there yet callers must cast it.
         */
        private String resPhoto;
        private Object resPhotoUrl;
        private Object resVideoId;
        private Object resVideoUrl;
        private String resDesc;
        /**
         * priceType, priceYkj and priceZhj are Strings, so a number such as 99.9 sent for priceYkj
         * is stored as "99.9" and arithmetic needs an explicit parse by the caller.
         */
        private String priceType;
        private String priceYkj;
        /**
         * Unlike its neighbours this one is Object, so the same 99.9 would arrive here as a
         * Double.
         */
        private Object priceYkjShow;
        private String priceZhj;
        private Object postStock;
        private Object agreeSignedFlag;
        private Object contractFileId;
        private Object contractFileUrl;
        private Object description;
        /**
         * Follows the same String handling as priceYkj and priceZhj above.
         */
        private String priceXyj;
        /**
         * startTime and endTime come from camel-case keys and are distinct from starttime and
         * endtime further down; a reply may fill either pair, both, or neither.
         */
        private Object startTime;
        private Object endTime;
        private Object demandFileId;
        private Object demandFileUrl;
        private Object status;
        /**
         * Unlike the String price fields, price is Object: a JSON 12 here becomes the Double 12.0,
         * while the same 12 under priceZhj becomes the String "12", so code moving values between
         * them must convert explicitly.
         */
        private Object price;
        private Object code;
        private Object isShowPrice;
        private Object demandDesc;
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
        /**
         * Declared Object, so a number sent here arrives as a Double, for example 1500000000000
         * becomes 1.5E12; the value is exact at this size but needs a cast and conversion before
         * use as a long.
         */
        private Object newsDate;
        private Object newsShortDesc;
        private Object noticeStatus;
        private int recommend;
        private Object appPosterId;
        /**
         * appPosterUrl is a String while appPosterId above it is Object, so a numeric id arrives
         * as a Double but an object or array sent for the URL makes parsing fail.
         */
        private String appPosterUrl;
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
        /**
         * Lower-case twins of startTime and endTime, filled only from the keys starttime and
         * endtime.
         */
        private Object starttime;
        private Object endtime;
        /**
         * The underscore is part of the JSON key, so only a key spelled price_bigde fills this
         * field; its accessors keep the same spelling.
         */
        private Object price_bigde;
        private Object newsContent;
        private Object resIds;
        private Object lableIds;
        private Object demandStatus;
        /**
         * zhjPrice and priceZhj are separate keys; when both arrive they may differ, and nothing
         * here reconciles them.
         */
        private String zhjPrice;
        private Object resLabelsName;
        private Object noticePosterId;
        private Object noticePosterUrl;
        private Object noticeAppPosterId;
        private Object noticeAppPosterUrl;
        private Object classVideoId;
        private Object classVideoUrl;
        private Object resLabelId;
        private Object freeDuration;
        /**
         * The three Str fields hold text forms read from their own keys; they are never derived
         * from createTime, updateTime or onlineTime, so one can be set while its long counterpart
         * stays 0.
         */
        private String createTimeStr;
        private String updateTimeStr;
        private String onlineTimeStr;
        /**
         * stock and sales are ints defaulting to 0, while postStock and resStock above are Object,
         * so the stock values differ in Java type as well as in key.
         */
        private int stock;
        private int sales;
        /**
         * Gson matches this field to the exact key in the annotation, spaces included, instead of
         * to the field name; editing that string changes which key fills the field, and removing
         * the annotation makes the field name itself the key.
         */
        @SerializedName("dema 2000 ndFileId")
        private Object dema2000NdFileId;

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

        /**
         * Returns Object, so callers must check the runtime type; nothing here narrows it to text.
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

        public int getResState() {
            return resState;
        }

        public void setResState(int resState) {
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

        public String getResPhoto() {
            return resPhoto;
        }

        public void setResPhoto(String resPhoto) {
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

        public String getPriceXyj() {
            return priceXyj;
        }

        public void setPriceXyj(String priceXyj) {
            this.priceXyj = priceXyj;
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

        public Object getPrice() {
            return price;
        }

        public void setPrice(Object price) {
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

        public String getAppPosterUrl() {
            return appPosterUrl;
        }

        public void setAppPosterUrl(String appPosterUrl) {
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

        public Object getResIds() {
            return resIds;
        }

        public void setResIds(Object resIds) {
            this.resIds = resIds;
        }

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

        public String getZhjPrice() {
            return zhjPrice;
        }

        public void setZhjPrice(String zhjPrice) {
            this.zhjPrice = zhjPrice;
        }

        public Object getResLabelsName() {
            return resLabelsName;
        }

        public void setResLabelsName(Object resLabelsName) {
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
         * Returns 0 both when the reply sent 0 and when it sent no stock key or a null one.
         */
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

        /**
         * The accessor names do not follow the field name; Gson ignores accessors, so parsing is
         * unaffected, but tools that find properties through getter names see a property named
         * after this method rather than after the field or the JSON key.
         */
        public Object get_$Dema2000NdFileId54() {
            return dema2000NdFileId;
        }

        /**
         * Writes the annotated field directly; it has no link to demandFileId, which is a separate
         * field read from a separate key.
         */
        public void set_$Dema2000NdFileId54(Object dema2000NdFileId) {
            this.dema2000NdFileId = dema2000NdFileId;
        }
    }
}
