/*
 * Callbacks the presenter uses to push list pages, follow results and the end of a refresh to the
 * screen; showErr comes from BaseView.
 */
package com.elritia.cloud.product.shortvideo.my.attention;

import com.elritia.cloud.product.shortvideo.base.BaseView;
import com.elritia.cloud.product.shortvideo.my.bean.MyLikeUserListBean;

import java.util.List;

public interface IAttenttionView extends BaseView {
    void stopUserRefush();

    void userMylikeList(List<MyLikeUserListBean> my_like_user_list, boolean isrefresh);

    void resutl(int type, String likeUserId);
}
