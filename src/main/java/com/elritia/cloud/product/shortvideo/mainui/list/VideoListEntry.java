/*
 * Gson maps the videoList reply onto this type. MVideoPresenter treats a null data as an error and
 * converts video_list to TCVideoInfo before showing it.
 */
package com.elritia.cloud.product.shortvideo.mainui.list;

import com.elritia.cloud.product.shortvideo.base.Basebean;
import com.elritia.cloud.product.shortvideo.base.VideoCommonEntry;

import java.util.List;

/**
 * Reply of videoList: data.video_list.
 */
public class VideoListEntry extends Basebean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VideoCommonEntry> video_list;

        public List<VideoCommonEntry> getVideo_list() {
            return video_list;
        }
    }
}
