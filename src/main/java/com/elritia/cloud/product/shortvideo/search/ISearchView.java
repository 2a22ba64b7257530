/*
 * Callback contract the presenter drives: user and video search results, followed-user results,
 * and separate calls that stop the user and video refresh spinners, alongside showErr from
 * BaseView.
 */
package com.elritia.cloud.product.shortvideo.search;

import com.elritia.cloud.product.shortvideo.base.BaseView;
import com.elritia.cloud.product.shortvideo.mainui.list.VideoListEntry;
import com.elritia.cloud.product.shortvideo.my.bean.MyLikeUserListBean;
import com.elritia.cloud.product.shortvideo.search.bean.ReturnDataBean;

import java.util.List;

public interface ISearchView extends BaseView{
    void updateUserInfo(List<ReturnDataBean> userInfo, boolean isRefush);
    void stopUserRefush();
    void updateVideoList(boolean isRefush, VideoListEntry.DataBean data);
    void stopVideoRefush();
    void userMylikeList(List<MyLikeUserListBean> myLikeList, boolean isRefush);
}
