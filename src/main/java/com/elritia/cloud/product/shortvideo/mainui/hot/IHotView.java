/*
 * Callback contract through which a presenter hands the hot screen a like flag and one video
 * entry.
 */
package com.elritia.cloud.product.shortvideo.mainui.hot;

import com.elritia.cloud.product.shortvideo.base.BaseView;
import com.elritia.cloud.product.shortvideo.mainui.list.VideoListEntry;

public interface IHotView  extends BaseView {

    void updateInfo(boolean isLike, VideoListEntry.DataBean dataBeanList);
}
