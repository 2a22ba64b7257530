/*
 * Supplies the base address and share address for the short-video service, plus a set of endpoint
 * name strings. Both addresses are computed once, when the interface is initialized, and read
 * Api.debug at that moment.
 */
package com.elritia.cloud.product.shortvideo.net;

import com.elritia.cloud.product.net.Api;

public interface ApiService {

    public static final String APP_URL = buildAppUrl();

    /**
     * Debug builds get plain http and other builds get https, on the same host and port. The
     * string is passed through Api.at before it is stored.
     */
    static String buildAppUrl(){
        if (Api.debug) {
            return Api.at("http://203.0.113.10:8110/v1/api/");
        } else {
            return Api.at("https://203.0.113.10:8110/v1/api/");
        }
    }

    /**
     * Like APP_URL, this is fixed when the interface is initialized, so changing Api.debug
     * afterwards does not alter it.
     */
    public static final String SHARE_URL = buildShareUrl();


    static String buildShareUrl(){
        if (Api.debug) {
             return Api.at("http://203.0.113.10:8111/shareUgc?fileId=");
        } else {
            return Api.at("http://203.0.113.10:8111/shareUgc?fileId=");
        }
    }

    public static final String video_list = "videoList";

    public static final String onlineMusicList = "onlineMusicList";//在线音乐列表

    public static final String myUgcList = "myUgcList";//我的视频列表

    public static final String del_ugc = "del_ugc";//删除视频

    public static final String userLike = "userLike";//关注或取关

    public static final String fansAndLikeNum = "fansAndLikeNum";//关注总数及被喜欢作品总数

    public static final String myLikeUserList = "myLikeUserList";//喜欢的列表

    public static final String userListLikeMe = "userListLikeMe";//喜欢我的列表

    public static final String isLikeUserVod = "isLikeUserVod";//用户的作品点赞状态

    public static final String myLikeVodList = "myLikeVodList";//点赞的视频列表

    public static final String vodLike = "vodLike";//视频点赞或取消点赞

    public static final String vodView = "vodView";//视频点击数统计
}
