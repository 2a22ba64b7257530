/*
 * Builds the request addresses of the home page sections by appending fixed paths to
 * Api.getServerUrl(). It also holds the course category id and the list of the app's H5 hosts.
 */
package com.elritia.cloud.product.base;

import com.elritia.cloud.product.net.Api;

/**
 * Server addresses of the home page sections and other fixed values.
 */
public class AppConstant {

    /**
     * Each address is computed once, when this class is first loaded, from the server URL Api
     * returns at that moment; a later change of server is not picked up. These are not
     * compile-time constants, so callers read them from this class rather than having them copied
     * in.
     */
    public static final String ADVERT = Api.getServerUrl() + "api/operation/v1/advertising/list";
    public static final String RES_RECOMMEND = Api.getServerUrl() + "api/operation/v1/bizRecommend/columnList";
    public static final String RES_COMMITTEE_OF_EXPERTS = Api.getServerUrl() + "api/user/v1/expert/list";
    /** These three answer a bare JSON array. */
    public static final String RES_COLUMN_BANNER = Api.getServerUrl() + "api/operation/bizRecommend/recommendlist";
    /**
     * Same string as RES_COLUMN_BANNER and RES_SHORT_VIDEO, so nothing in the value tells these
     * sections apart.
     */
    public static final String RES_CULTURE_TALENT_SCOUT = Api.getServerUrl() + "api/operation/bizRecommend/recommendlist";
    public static final String RES_SHORT_VIDEO = Api.getServerUrl() + "api/operation/bizRecommend/recommendlist";
    /**
     * The recommend banner, the daily recommendations and the item list share this v1 address.
     */
    public static final String RES_RECOMMEND_BANNER = Api.getServerUrl() + "api/operation/v1/bizRecommend/recommendlist";
    public static final String RES_DAILY_RECOMMEND_BANNER = Api.getServerUrl() + "api/operation/v1/bizRecommend/recommendlist";
    public static final String RES_ITEM_RV = Api.getServerUrl() + "api/operation/v1/bizRecommend/recommendlist";
    public static final String RES_PROCUREMENT_DEMAND = Api.getServerUrl() + "api/res/list";
    public static final String RES_GUESS_YOU_LIKE = Api.getServerUrl() + "api/res/v1/list";
    /**
     * The news banner and the ticker share the news list address.
     */
    public static final String RES_INFORMATION_BANNER = Api.getServerUrl() + "api/res/v1/news/list";
    public static final String RES_HORSE_RACE_LAMP = Api.getServerUrl() + "api/res/v1/news/list";
    public static final String RES_HOME_TAB = Api.getServerUrl() + "api/operation/v1/homeTab/list";

    /** Top category id of the courses. */
    public static final String CURRICULUM_CLASS = "72";

    /** The app's own H5 hosts: their pages get deviceType=2. */
    public static final String[] WebHosts = {Api.H5_BASE_URL};
}
