package com.elritia.cloud.product.shortvideo.mainui.list;

import java.io.Serializable;

/**
 * One video as the players show it. likeCount holds a decimal number.
 */
public class TCVideoInfo implements Serializable {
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
    public boolean isAttention;
}
