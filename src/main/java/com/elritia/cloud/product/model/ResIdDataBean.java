/*
 * Holds one resource record as a mutable bean, with static nested beans for its owner and its
 * curriculum, the curriculum in turn nesting a teacher bean and that teacher's personal bean.
 * Values go in through setters and come out through getters; no method computes, checks or
 * converts anything, so each getter returns exactly what its setter last stored. The outer bean
 * reaches the nested ones only through its resOwnerObject and curriculum references, and no call
 * order is needed: unset references read as null and unset int or long fields as 0. Many fields
 * are typed Object or List<?>, so readers must check runtime types.
 */
package com.elritia.cloud.product.model;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one; a fresh instance has null
 * in every reference field and 0 in every int and long field, and the setters may be called in any
 * order since none of them reads another field.
 */
public class ResIdDataBean {

    /**
     * Stored as a primitive int, so a record whose id was never set reads 0, which callers cannot
     * tell apart from a real id of 0.
     */
    private int id;
    /**
     * Owner as a String; resOwnerName (Object) and resOwnerObject (ResOwnerObjectBean) describe
     * the owner too, but no setter keeps the three in step, so updating one leaves the others
     * unchanged.
     */
    private String resOwner;
    /**
     * resType and resName are Strings here, while CurriculumBean keeps resName as a String but
     * resType as an Object.
     */
    private String resType;
    private String resName;
    private String resPlate;
    /**
     * The category id is a String here but an Object in CurriculumBean, so a value read from
     * CurriculumBean.getResCatid needs a type check and cast before it can be stored through
     * setResCatid.
     */
    private String resCatid;
    //匹配关键词
    private Object resKeywords;
    /**
     * posterId and posterUrl are independent fields; setting the id does not look up or change the
     * URL.
     */
    private String posterId;
    private String posterUrl;
    /**
     * resState is an int here, reading 0 when unset; CurriculumBean declares resState as Object,
     * so an int 2 boxes to an Integer going in and needs a cast such as (Integer) coming back out.
     */
    private int resState;
    private String resReason;
    /**
     * postType is a String here and an Object in CurriculumBean.
     */
    private String postType;
    /**
     * Declared as Object like many fields below, so it takes any value, null included; before
     * casting a value read from it, test it with instanceof, since a cast to the wrong type throws
     * ClassCastException.
     */
    private Object cprText;
    private Object cprType;
    /**
     * accessNum, commentNum and praiseNum are plain ints: their setters accept any int, negatives
     * included, and the highest count they can hold is 2,147,483,647, so a larger total cannot be
     * represented here.
     */
    private int accessNum;
    //收藏人数
    private int collectNum;
    private int commentNum;
    private int praiseNum;
    /**
     * The numeric time is kept apart from onlineTimeStr: after setOnlineTime(5L) the string form
     * still returns whatever setOnlineTimeStr last stored, or null, because nothing here formats
     * one from the other.
     */
    private long onlineTime;
    //上下线状态
    private String onlineStatus;
    //赠送积分
    private int sendScore;
    //是否推荐
    private String isRecommend;
    // 产品评星
    private Object stars;
    /**
     * A long here, while CurriculumBean stores createTime as a String and PersonalBean as a long
     * again; the string form createTimeStr on this bean is set separately and is not derived from
     * this value.
     */
    private long createTime;
    private String createBy;
    /**
     * Typed Object, unlike createTime and onlineTime which are longs, so it can be null and may
     * hold any type; updateTimeStr is its separate string counterpart and no method here fills it
     * from this field.
     */
    private Object updateTime;
    private Object lastUpdateBy;
    //是否删除
    private int isDelete;
    /**
     * Flags here mix types: isCollect and isDelete are ints, while isBuy and isRecommend are
     * Strings, so a check written for the numeric form, such as isCollect == 1, has no direct
     * counterpart for the String flags, which need equals.
     */
    private int isCollect;
    private String resCatName;
    private Object resOwnerName;
    /**
     * resLabelsName and resLabelsId are separate Strings; neither setter updates the other, so a
     * name list and an id list can fall out of step.
     */
    private String resLabelsName;
    /**
     * Reference to the nested owner bean, null until set; a chain like
     * getResOwnerObject().getUserName() throws NullPointerException on a bean whose owner was
     * never set.
     */
    private ResOwnerObjectBean resOwnerObject;
    private Object orgUrl;
    private Object userTypeDic;
    private Object province;
    private Object provinceName;
    private Object startTime;
    private Object endTime;
    private Object demandStatus;
    /**
     * product is an Object here, whereas ResOwnerObjectBean and TeacherObjectBean keep their
     * product as List<?>, so a value read here needs an instanceof List check before it can be
     * passed to their setProduct.
     */
    private Object product;
    private Object productVideolist;
    private Object videolist;
    private Object specificationsList;
    private Object demand;
    /**
     * The typed link from this bean to course data; from it getTeacherObject and then getPersonal
     * lead to the teacher and the teacher's personal bean, and any step of that chain may be null
     * independently.
     */
    private CurriculumBean curriculum;
    private Object video;
    private Object resCourseTeacher;
    private Object notice;
    private String resLabelsId;
    private String isBuy;
    /**
     * buyCount is a String, unlike the int counters above; turning it into a number needs a parse
     * such as Integer.parseInt, which throws NumberFormatException when the text is null or not a
     * whole number, so "12" gives 12 but "12.0" fails.
     */
    private String buyCount;
    /**
     * The three *Str fields hold text versions of the times and are set only by their own setters.
     */
    private String createTimeStr;
    private String updateTimeStr;
    private String onlineTimeStr;
    /**
     * stock and sales are ints with no link between them: setting sales to 3 does not lower stock,
     * and either may be set negative because the setters do not check.
     */
    private int stock;
    private int sales;

    /**
     * Accessors follow one pattern throughout the file: each getter returns its field and each
     * setter assigns its argument unchecked, so reference values are shared with the caller, not
     * copied.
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

    /**
     * Returns the Object exactly as stored, possibly null; CurriculumBean has its own resKeywords,
     * and setting one does not affect the other.
     */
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

    /**
     * Returns 0 for a bean whose online time was never set, since long fields start at 0 rather
     * than null.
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

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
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

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getResCatName() {
        return resCatName;
    }

    public void setResCatName(String resCatName) {
        this.resCatName = resCatName;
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

    /**
     * Returns the stored owner bean itself, so setters called on the returned object change what
     * later calls on this bean see.
     */
    public ResOwnerObjectBean getResOwnerObject() {
        return resOwnerObject;
    }

    public void setResOwnerObject(ResOwnerObjectBean resOwnerObject) {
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

    /**
     * Returns the stored CurriculumBean itself; changes made through it, such as setPrice, are
     * visible through this bean afterwards.
     */
    public CurriculumBean getCurriculum() {
        return curriculum;
    }

    public void setCurriculum(CurriculumBean curriculum) {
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

    public String getResLabelsId() {
        return resLabelsId;
    }

    public void setResLabelsId(String resLabelsId) {
        this.resLabelsId = resLabelsId;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    /**
     * Returns the string form exactly as last set, or null; nothing here builds it from
     * createTime, so the two can disagree.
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
     * Returns stock as set, which may be 0 either because it was set to 0 or because it was never
     * set.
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
     * Static nested bean, so new ResIdDataBean.ResOwnerObjectBean() needs no outer instance; it
     * holds the owner's profile and is tied to the outer bean only by passing it to
     * setResOwnerObject.
     */
    public static class ResOwnerObjectBean {

        private int id;
        /**
         * Despite its name this is an ordinary per-instance int read and written like any other
         * field; Java serialization only looks for a static final long of that name, so it plays
         * no part there.
         */
        private int serialVersionUID;
        private String userName;
        private String userPicUrl;
        /**
         * userMobile is a String while userPhone below is an Object; TeacherObjectBean declares
         * both as Strings, so copying userPhone from this bean to a teacher needs a cast.
         */
        private String userMobile;
        private String userEmail;
        private String userStatus;
        private Object userPhone;
        private String userType;
        private String userSex;
        /**
         * userAddress is an Object and liveAddress a String here, the reverse of
         * TeacherObjectBean, where userAddress is a String and liveAddress an Object.
         */
        private Object userAddress;
        private String nickName;
        private String realName;
        private String position;
        private Object userLabels;
        private String liveAddress;
        private String userDesc;
        private String userDetail;
        private String userLevel;
        /**
         * userEvaLevel, isCertification and officialRating are ints that read 0 when unset, while
         * userLevel above is a String, so the two level fields need different comparisons.
         */
        private int userEvaLevel;
        private int isCertification;
        private int officialRating;
        private String tradeUserLabel;
        private Object appPosterUrl;
        private Object webPosterUrl;
        private Object org;
        private Object province;
        private Object city;
        private Object district;
        private Object venueType;
        private Object wechatArcodeUrl;
        private Object openTime;
        private Object ent;
        private Object personal;
        /**
         * Wildcard list: elements read back as Object, and through this type the compiler allows
         * adding only null; the setter keeps the caller's own list, so later changes to that list
         * show through getProduct.
         */
        private List<?> product;
        private Object changePwdTime;

        /**
         * Accessors in this class are not in field order; each one names its field directly, so
         * reordering the methods changes nothing.
         */
        public Object getChangePwdTime() {
            return changePwdTime;
        }

        public void setChangePwdTime(Object changePwdTime) {
            this.changePwdTime = changePwdTime;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public String getUserDetail() {
            return userDetail;
        }

        public void setUserDetail(String userDetail) {
            this.userDetail = userDetail;
        }

        public Object getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(Object userPhone) {
            this.userPhone = userPhone;
        }

        public Object getUserLabels() {
            return userLabels;
        }

        public void setUserLabels(Object userLabels) {
            this.userLabels = userLabels;
        }

        /**
         * Reads 0 until setSerialVersionUID is called; values pass through unchanged like any
         * other int field here.
         */
        public int getSerialVersionUID() {
            return serialVersionUID;
        }

        public void setSerialVersionUID(int serialVersionUID) {
            this.serialVersionUID = serialVersionUID;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public Object getProvince() {
            return province;
        }

        public void setProvince(Object province) {
            this.province = province;
        }

        public String getUserPicUrl() {
            return userPicUrl;
        }

        public void setUserPicUrl(String userPicUrl) {
            this.userPicUrl = userPicUrl;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getOpenTime() {
            return openTime;
        }

        public void setOpenTime(Object openTime) {
            this.openTime = openTime;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public int getIsCertification() {
            return isCertification;
        }

        public void setIsCertification(int isCertification) {
            this.isCertification = isCertification;
        }

        public Object getVenueType() {
            return venueType;
        }

        public void setVenueType(Object venueType) {
            this.venueType = venueType;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public void setLiveAddress(String liveAddress) {
            this.liveAddress = liveAddress;
        }

        public Object getWechatArcodeUrl() {
            return wechatArcodeUrl;
        }

        public void setWechatArcodeUrl(Object wechatArcodeUrl) {
            this.wechatArcodeUrl = wechatArcodeUrl;
        }

        public Object getOrg() {
            return org;
        }

        public void setOrg(Object org) {
            this.org = org;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public Object getAppPosterUrl() {
            return appPosterUrl;
        }

        public void setAppPosterUrl(Object appPosterUrl) {
            this.appPosterUrl = appPosterUrl;
        }

        public int getUserEvaLevel() {
            return userEvaLevel;
        }

        public void setUserEvaLevel(int userEvaLevel) {
            this.userEvaLevel = userEvaLevel;
        }

        public String getUserDesc() {
            return userDesc;
        }

        public void setUserDesc(String userDesc) {
            this.userDesc = userDesc;
        }

        public Object getEnt() {
            return ent;
        }

        public void setEnt(Object ent) {
            this.ent = ent;
        }

        public Object getPersonal() {
            return personal;
        }

        public void setPersonal(Object personal) {
            this.personal = personal;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Object getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(Object userAddress) {
            this.userAddress = userAddress;
        }

        /**
         * Reads lastLoginTime, whose declaration comes below these accessors; Java instance fields
         * are visible to every method of the class wherever they are declared.
         */
        public long getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(long lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        /**
         * A primitive long, so it cannot be null and reads 0 until set; moving this declaration
         * above the accessors would not change behaviour.
         */
        private long lastLoginTime;


        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getOfficialRating() {
            return officialRating;
        }

        public void setOfficialRating(int officialRating) {
            this.officialRating = officialRating;
        }

        public String getTradeUserLabel() {
            return tradeUserLabel;
        }

        public void setTradeUserLabel(String tradeUserLabel) {
            this.tradeUserLabel = tradeUserLabel;
        }

        public Object getDistrict() {
            return district;
        }

        public void setDistrict(Object district) {
            this.district = district;
        }

        public Object getWebPosterUrl() {
            return webPosterUrl;
        }

        public void setWebPosterUrl(Object webPosterUrl) {
            this.webPosterUrl = webPosterUrl;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * Returns the stored list itself, not a copy; removing elements through it, which the
         * wildcard type still allows, changes this bean's contents.
         */
        public List<?> getProduct() {
            return product;
        }

        public void setProduct(List<?> product) {
            this.product = product;
        }
    }

    /**
     * Static nested bean for course data, created independently with new
     * ResIdDataBean.CurriculumBean() and attached through setCurriculum; it nests
     * TeacherObjectBean and repeats several outer fields under looser Object types.
     */
    public static class CurriculumBean {

        private int id;
        /**
         * resId is a String while ResIdDataBean.id is an int, so matching them needs a conversion:
         * String.valueOf(42) gives "42", whereas Integer.valueOf(42).equals("42") is false.
         */
        private String resId;
        private String resName;
        private Object classType;
        private Object classHour;
        /**
         * courseDuration is a String while classHour is an Object; neither is computed from the
         * other or from startTime and endTime.
         */
        private String courseDuration;
        private String teacherId;
        private String resPhoto;
        private String resVideoId;
        /**
         * resVideoId and resVideoUrl are independent Strings; setting the id does not fill in the
         * URL.
         */
        private String resVideoUrl;
        private Object resDesc;
        /**
         * Price as text; arithmetic needs parsing, for example new java.math.BigDecimal("19.90"),
         * which throws NumberFormatException on non-numeric text and NullPointerException when the
         * price was never set.
         */
        private String price;
        private Object startTime;
        private Object endTime;
        /**
         * classCycle, resAddress, resNum and resStock are all Objects; resStock is not linked to
         * the outer bean's int stock, and setting one leaves the other as it was.
         */
        private Object classCycle;
        private Object resAddress;
        private Object resNum;
        private Object resStock;
        /**
         * isDelete is an int here, matching the outer bean's isDelete, so the same numeric
         * comparison works on both.
         */
        private int isDelete;
        /**
         * createTime is a String in this bean but a long in ResIdDataBean and PersonalBean, so
         * moving a value between them needs formatting or parsing, e.g. Long.parseLong("100")
         * gives 100L and String.valueOf(100L) gives "100".
         */
        private String createTime;
        private String createBy;
        private Object updateTime;
        private Object lastUpdateBy;
        private String description;
        /**
         * From here down several fields share names with ResIdDataBean but are typed Object, so
         * values copied from the outer bean box or pass through unchanged, while copying back
         * needs casts.
         */
        private Object resType;
        private Object resPlate;
        private Object resCatid;
        private Object resKeywords;
        private Object posterUrl;
        private Object resState;
        private Object postType;
        private Object cprText;
        private Object cprType;
        private Object resOwnerName;
        private Object resLabelsName;
        private Object onlineStatus;
        private Object resCatName;
        private Object resPlateName;
        /**
         * teacherName, teacherPicUrl and teacherDesc are kept apart from teacherObject:
         * setTeacherObject does not fill them, and setting them does not alter the teacher bean,
         * so the two can disagree.
         */
        private String teacherName;
        private String teacherPicUrl;
        private String teacherDesc;
        /**
         * Nested teacher bean, null until set; it holds a PersonalBean in turn, so reaching the
         * personal record takes getTeacherObject().getPersonal() with a null check at each step.
         */
        private TeacherObjectBean teacherObject;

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

        public String getCourseDuration() {
            return courseDuration;
        }

        public void setCourseDuration(String courseDuration) {
            this.courseDuration = courseDuration;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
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

        /**
         * Returns the raw text, which may be null; callers formatting a price must handle that
         * before parsing.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        /**
         * Returns the creation time as text, or null if never set, unlike
         * ResIdDataBean.getCreateTime, which returns 0 in that case.
         */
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

        public Object getResType() {
            return resType;
        }

        public void setResType(Object resType) {
            this.resType = resType;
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

        public Object getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(Object posterUrl) {
            this.posterUrl = posterUrl;
        }

        public Object getResState() {
            return resState;
        }

        public void setResState(Object resState) {
            this.resState = resState;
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

        public Object getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(Object onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public Object getResCatName() {
            return resCatName;
        }

        public void setResCatName(Object resCatName) {
            this.resCatName = resCatName;
        }

        public Object getResPlateName() {
            return resPlateName;
        }

        public void setResPlateName(Object resPlateName) {
            this.resPlateName = resPlateName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherPicUrl() {
            return teacherPicUrl;
        }

        public void setTeacherPicUrl(String teacherPicUrl) {
            this.teacherPicUrl = teacherPicUrl;
        }

        public String getTeacherDesc() {
            return teacherDesc;
        }

        public void setTeacherDesc(String teacherDesc) {
            this.teacherDesc = teacherDesc;
        }

        /**
         * Returns the stored teacher bean itself; edits made through it are seen by later calls on
         * this curriculum.
         */
        public TeacherObjectBean getTeacherObject() {
            return teacherObject;
        }

        public void setTeacherObject(TeacherObjectBean teacherObject) {
            this.teacherObject = teacherObject;
        }

        /**
         * Reads resPhotoUrl, declared below; it is separate from resPhoto, and neither setter
         * touches the other field.
         */
        public String getResPhotoUrl() {
            return resPhotoUrl;
        }

        public void setResPhotoUrl(String resPhotoUrl) {
            this.resPhotoUrl = resPhotoUrl;
        }

        /**
         * Declared after its accessors, which Java allows for instance fields; it starts null.
         */
        private String resPhotoUrl;

        /**
         * Static nested bean inside CurriculumBean, named
         * ResIdDataBean.CurriculumBean.TeacherObjectBean; it has many of the same field names as
         * ResOwnerObjectBean, but the two share no supertype and differ in several field types, so
         * converting between them means copying field by field with casts.
         */
        public static class TeacherObjectBean {

            /**
             * Like the field of the same name in ResOwnerObjectBean, a plain instance int with no
             * role in serialization.
             */
            private int serialVersionUID;
            private Object org;
            private String userName;
            /**
             * realName and position are Objects here but Strings in ResOwnerObjectBean, so a value
             * read here needs a type check before being set on the owner bean.
             */
            private Object realName;
            private Object position;
            private String userPicUrl;
            private String userMobile;
            private Object userEmail;
            private Object userSex;
            private Object liveAddress;
            private String userAddress;
            private String userStatus;
            /**
             * userStatus and userPhone are Strings here, whereas ResOwnerObjectBean types
             * userPhone as Object.
             */
            private String userPhone;
            private String nickName;
            private Object userLabels;
            private String userLevel;
            private int userEvaLevel;
            private Object province;
            private Object city;
            private Object district;
            /**
             * venueType is a String here but an Object in ResOwnerObjectBean; openTime,
             * appPosterUrl, webPosterUrl and wechatArcodeUrl below likewise are Strings here and
             * Objects there.
             */
            private String venueType;
            private int isCertification;
            private int officialRating;
            private String tradeUserLabel;
            private String openTime;
            private String appPosterUrl;
            private String webPosterUrl;
            private String userDesc;
            private String userDetail;
            private String userType;
            private String wechatArcodeUrl;
            private Object changePwdTime;
            private Object ent;
            /**
             * Typed as PersonalBean, while ResOwnerObjectBean keeps its personal field as a plain
             * Object, so only here does the compiler know the nested type.
             */
            private PersonalBean personal;
            /**
             * Same wildcard rules as the owner bean's product list: reads give Object, only null
             * can be added, and the stored list is the caller's own.
             */
            private List<?> product;

            public Object getChangePwdTime() {
                return changePwdTime;
            }

            public void setChangePwdTime(Object changePwdTime) {
                this.changePwdTime = changePwdTime;
            }

            public String getUserStatus() {
                return userStatus;
            }

            public void setUserStatus(String userStatus) {
                this.userStatus = userStatus;
            }

            public Object getCity() {
                return city;
            }

            public void setCity(Object city) {
                this.city = city;
            }

            public String getUserDetail() {
                return userDetail;
            }

            public void setUserDetail(String userDetail) {
                this.userDetail = userDetail;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public Object getUserLabels() {
                return userLabels;
            }

            public void setUserLabels(Object userLabels) {
                this.userLabels = userLabels;
            }

            public int getSerialVersionUID() {
                return serialVersionUID;
            }

            public void setSerialVersionUID(int serialVersionUID) {
                this.serialVersionUID = serialVersionUID;
            }

            public String getUserLevel() {
                return userLevel;
            }

            public void setUserLevel(String userLevel) {
                this.userLevel = userLevel;
            }

            public Object getProvince() {
                return province;
            }

            public void setProvince(Object province) {
                this.province = province;
            }

            public String getUserPicUrl() {
                return userPicUrl;
            }

            public void setUserPicUrl(String userPicUrl) {
                this.userPicUrl = userPicUrl;
            }

            public String getUserMobile() {
                return userMobile;
            }

            public void setUserMobile(String userMobile) {
                this.userMobile = userMobile;
            }

            public Object getUserEmail() {
                return userEmail;
            }

            public void setUserEmail(Object userEmail) {
                this.userEmail = userEmail;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Declared between accessors rather than at the top; position has no effect, and the
             * int reads 0 until setId is called.
             */
            private int id;

            public String getOpenTime() {
                return openTime;
            }

            public void setOpenTime(String openTime) {
                this.openTime = openTime;
            }

            public Object getUserSex() {
                return userSex;
            }

            public void setUserSex(Object userSex) {
                this.userSex = userSex;
            }

            public int getIsCertification() {
                return isCertification;
            }

            public void setIsCertification(int isCertification) {
                this.isCertification = isCertification;
            }

            public String getVenueType() {
                return venueType;
            }

            public void setVenueType(String venueType) {
                this.venueType = venueType;
            }

            public Object getLiveAddress() {
                return liveAddress;
            }

            public void setLiveAddress(Object liveAddress) {
                this.liveAddress = liveAddress;
            }

            public String getWechatArcodeUrl() {
                return wechatArcodeUrl;
            }

            public void setWechatArcodeUrl(String wechatArcodeUrl) {
                this.wechatArcodeUrl = wechatArcodeUrl;
            }

            public Object getOrg() {
                return org;
            }

            public void setOrg(Object org) {
                this.org = org;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getAppPosterUrl() {
                return appPosterUrl;
            }

            public void setAppPosterUrl(String appPosterUrl) {
                this.appPosterUrl = appPosterUrl;
            }

            public int getUserEvaLevel() {
                return userEvaLevel;
            }

            public void setUserEvaLevel(int userEvaLevel) {
                this.userEvaLevel = userEvaLevel;
            }

            public String getUserDesc() {
                return userDesc;
            }

            public void setUserDesc(String userDesc) {
                this.userDesc = userDesc;
            }

            public Object getEnt() {
                return ent;
            }

            public void setEnt(Object ent) {
                this.ent = ent;
            }

            /**
             * Returns the stored PersonalBean or null; callers must check before chaining into it.
             */
            public PersonalBean getPersonal() {
                return personal;
            }

            public void setPersonal(PersonalBean personal) {
                this.personal = personal;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserAddress() {
                return userAddress;
            }

            public void setUserAddress(String userAddress) {
                this.userAddress = userAddress;
            }

            public long getLastLoginTime() {
                return lastLoginTime;
            }

            public void setLastLoginTime(long lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            /**
             * Primitive long declared mid-class; reads 0 until set and cannot be null.
             */
            private long lastLoginTime;

            public Object getRealName() {
                return realName;
            }

            public void setRealName(Object realName) {
                this.realName = realName;
            }

            public int getOfficialRating() {
                return officialRating;
            }

            public void setOfficialRating(int officialRating) {
                this.officialRating = officialRating;
            }

            public String getTradeUserLabel() {
                return tradeUserLabel;
            }

            public void setTradeUserLabel(String tradeUserLabel) {
                this.tradeUserLabel = tradeUserLabel;
            }

            public Object getDistrict() {
                return district;
            }

            public void setDistrict(Object district) {
                this.district = district;
            }

            public String getWebPosterUrl() {
                return webPosterUrl;
            }

            public void setWebPosterUrl(String webPosterUrl) {
                this.webPosterUrl = webPosterUrl;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public Object getPosition() {
                return position;
            }

            public void setPosition(Object position) {
                this.position = position;
            }

            public List<?> getProduct() {
                return product;
            }

            public void setProduct(List<?> product) {
                this.product = product;
            }

            /**
             * Innermost static nested bean,
             * ResIdDataBean.CurriculumBean.TeacherObjectBean.PersonalBean, holding a person's
             * profile; it can be built on its own and is linked only through
             * TeacherObjectBean.setPersonal.
             */
            public static class PersonalBean {

                /**
                 * id is an int while userId and merchanId are Strings, so comparing this bean's
                 * userId with an int id needs a conversion such as String.valueOf.
                 */
                private int id;
                private String userId;
                private String merchanId;
                private String nickName;
                /**
                 * realName, position, userEmail, userPhone, userSex, userBirth, liveAddress and
                 * hobby are all Objects, so each read value needs a type check before casting.
                 */
                private Object realName;
                private Object position;
                private Object userEmail;
                private Object userPhone;
                private Object userSex;
                private Object userBirth;
                private Object liveAddress;
                private Object hobby;
                /**
                 * auditStatus is a String; nothing here restricts it to a set of values, so any
                 * text or null is accepted.
                 */
                private String auditStatus;
                /**
                 * createTime and updateTime are primitive longs, so neither can be null and each
                 * reads 0 until set, unlike the outer bean's updateTime, which is an Object and
                 * reads null.
                 */
                private long createTime;
                private String createBy;
                private long updateTime;
                /**
                 * lastUpdateBy is a String here but an Object in ResIdDataBean and CurriculumBean.
                 */
                private String lastUpdateBy;
                /**
                 * userDetail and userDesc are Strings, matching the TeacherObjectBean fields of
                 * the same names, so they copy across without casts.
                 */
                private String userDetail;
                private String userDesc;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getMerchanId() {
                    return merchanId;
                }

                public void setMerchanId(String merchanId) {
                    this.merchanId = merchanId;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public Object getRealName() {
                    return realName;
                }

                public void setRealName(Object realName) {
                    this.realName = realName;
                }

                public Object getPosition() {
                    return position;
                }

                public void setPosition(Object position) {
                    this.position = position;
                }

                public Object getUserEmail() {
                    return userEmail;
                }

                public void setUserEmail(Object userEmail) {
                    this.userEmail = userEmail;
                }

                public Object getUserPhone() {
                    return userPhone;
                }

                public void setUserPhone(Object userPhone) {
                    this.userPhone = userPhone;
                }

                public Object getUserSex() {
                    return userSex;
                }

                public void setUserSex(Object userSex) {
                    this.userSex = userSex;
                }

                public Object getUserBirth() {
                    return userBirth;
                }

                public void setUserBirth(Object userBirth) {
                    this.userBirth = userBirth;
                }

                public Object getLiveAddress() {
                    return liveAddress;
                }

                public void setLiveAddress(Object liveAddress) {
                    this.liveAddress = liveAddress;
                }

                public Object getHobby() {
                    return hobby;
                }

                public void setHobby(Object hobby) {
                    this.hobby = hobby;
                }

                public String getAuditStatus() {
                    return auditStatus;
                }

                public void setAuditStatus(String auditStatus) {
                    this.auditStatus = auditStatus;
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

                /**
                 * Stores the long as given; no check ties it to createTime, so an update time
                 * earlier than the creation time is accepted.
                 */
                public void setUpdateTime(long updateTime) {
                    this.updateTime = updateTime;
                }

                public String getLastUpdateBy() {
                    return lastUpdateBy;
                }

                public void setLastUpdateBy(String lastUpdateBy) {
                    this.lastUpdateBy = lastUpdateBy;
                }

                public String getUserDetail() {
                    return userDetail;
                }

                public void setUserDetail(String userDetail) {
                    this.userDetail = userDetail;
                }

                public String getUserDesc() {
                    return userDesc;
                }

                public void setUserDesc(String userDesc) {
                    this.userDesc = userDesc;
                }
            }
        }
    }
}
