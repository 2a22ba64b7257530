/*
 * Receives the works presenter's results: a video page with its refresh flag, a deleted file id,
 * and the end of a refresh.
 */
package com.elritia.cloud.product.shortvideo.my.mworks;

import com.elritia.cloud.product.shortvideo.base.BaseView;

public interface IWorkView extends BaseView {
    void updateInfo(MyVideoEntry myVideoEntry, boolean refush);
    void deleteSuccess(String fileId);
    void stopRefush();
}
