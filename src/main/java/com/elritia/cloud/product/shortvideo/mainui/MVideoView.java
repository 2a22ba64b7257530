package com.elritia.cloud.product.shortvideo.mainui;

import com.elritia.cloud.product.shortvideo.base.BaseView;
import com.elritia.cloud.product.shortvideo.mainui.list.TCVideoInfo;

import java.util.List;

/**
 * Receives a page of the video list from MVideoPresenter.
 */
public interface MVideoView extends BaseView {
    void setVideoList(List<TCVideoInfo> list, boolean isRefresh);
}
