/*
 * Callbacks the fans presenter drives: stop the refresh indicator, then deliver a page to refresh
 * or append.
 */
package com.elritia.cloud.product.shortvideo.my.fans;

import com.elritia.cloud.product.shortvideo.base.BaseView;

import java.util.List;

public interface IFansView extends BaseView{
    void stopUserRefush();

    void fansList(List<FansEntity.DataBean.MyFansListBean> fansEntity, boolean isRefush);
}
