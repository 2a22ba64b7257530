package com.elritia.cloud.product.shortvideo.common.utils;

import com.elritia.cloud.product.shortvideo.base.VideoCommonEntry;
import com.elritia.cloud.product.shortvideo.mainui.list.TCVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns listed videos into the players' TCVideoInfo (an ArrayList, so it can travel as an extra).
 */
public class TransformUtils {

    public static List<TCVideoInfo> getTransformInfo(List<VideoCommonEntry> entries) {
        ArrayList<TCVideoInfo> infos = new ArrayList<>();
        if (entries == null) return infos;
        for (VideoCommonEntry e : entries) {
            TCVideoInfo info = new TCVideoInfo();
            info.fileId = e.fileId;
            info.playUrl = e.playUrl;
            info.hls_play_url = e.hls_play_url;
            info.frontCover = e.frontCover;
            info.title = e.title;
            info.userId = e.userId;
            info.userName = e.userName;
            info.userImg = e.userImg;
            // the players compare review_status and parse likeCount, so neither may be null
            info.review_status = e.review_status == null ? "" : e.review_status;
            info.likeCount = e.likeCount == null ? "0" : e.likeCount;
            infos.add(info);
        }
        return infos;
    }
}
