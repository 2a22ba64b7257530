/*
 * Parsed myLikeVodList reply. MLikeFragment reads data.my_like_vod_list and ignores the reply when
 * that list is null, so an absent field leaves its grid unchanged.
 */
package com.elritia.cloud.product.shortvideo.my.like;

import com.elritia.cloud.product.shortvideo.base.Basebean;
import com.elritia.cloud.product.shortvideo.base.VideoCommonEntry;

import java.util.List;

/**
 * Reply of myLikeVodList: data.my_like_vod_list, the videos someone liked.
 */
public class ILikeEntry extends Basebean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VideoCommonEntry> my_like_vod_list;

        public List<VideoCommonEntry> getMy_like_vod_list() {
            return my_like_vod_list;
        }
    }
}
