/*
 * Receives the like presenter's results: a liked-video page with its refresh flag, follower and
 * like counts, follow state, and the end of a refresh.
 */
package com.elritia.cloud.product.shortvideo.my.like;

import com.elritia.cloud.product.shortvideo.base.BaseView;
import com.elritia.cloud.product.shortvideo.my.bean.FunsLikesEntry;

public interface ILikeView extends BaseView {
    void updateLikeList(ILikeEntry.DataBean dataBean, boolean isRefush);
    void funsLikesInfo(FunsLikesEntry funsLikesEntry);
    void isAttention(boolean isLike);
    void stopRefush();

}
