package com.elritia.cloud.product.shortvideo.base;

/**
 * One video as the video API lists it (Gson bean).
 */
public class VideoCommonEntry {
    public String fileId;
    public String playUrl;
    public String hls_play_url;
    public String frontCover;
    public String title;
    public String userId;
    public String userName;
    public String userImg;
    public String review_status;
    public String likeCount;
}
