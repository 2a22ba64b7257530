/*
 * Fetches one page of the video list over OkGo and passes it to an MVideoView. getVideoList posts
 * the query asynchronously. On success the JSON reply is parsed with Gson, and its video_list is
 * converted to TCVideoInfo by TransformUtils and handed to setVideoList. A null reply or missing
 * data goes to showErr instead.
 */
package com.elritia.cloud.product.shortvideo.mainui;

import android.content.Context;

import com.google.gson.Gson;
import com.elritia.cloud.product.shortvideo.common.utils.TransformUtils;
import com.elritia.cloud.product.shortvideo.mainui.list.VideoListEntry;
import com.elritia.cloud.product.shortvideo.net.ApiService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * Loads pages of the public video list for the feed and for the "my" entry.
 */
public class MVideoPresenter {
    /**
     * Set once by the constructor and used from both callbacks.
     */
    private MVideoView mVideoView;

    public MVideoPresenter(MVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }

    /**
     * Posts videoList (30 a page) and hands the page to setVideoList with isRefresh; the last
     * flag is not read here.
     */
    public void getVideoList(Context context, int type, int page, String keyWord, final boolean isRefresh, boolean other) {
        OkGo.<String>post(ApiService.APP_URL + "videoList")
                .params("page", "" + page)
                .params("size", "30")
                .params("keyWord", keyWord)
                .params("type", "" + type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        VideoListEntry entry = new Gson().fromJson(response.body(), VideoListEntry.class);
                        // A reply without data counts as an error. The view gets the server's
                        // code_msg, or a fixed message when the body did not parse to an object at
                        // all.
                        if (entry == null || entry.getData() == null) {
                            mVideoView.showErr(entry == null ? "数据错误" : entry.getCode_msg());
                            return;
                        }
                        mVideoView.setVideoList(TransformUtils.getTransformInfo(entry.getData().getVideo_list()), isRefresh);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mVideoView.showErr(response.body());
                    }
                });
    }
}
