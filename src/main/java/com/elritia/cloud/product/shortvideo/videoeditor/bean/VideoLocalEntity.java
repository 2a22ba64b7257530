package com.elritia.cloud.product.shortvideo.videoeditor.bean;

import java.util.List;

/**
 * The drafts kept as JSON (fastjson) under the LOCAL_VIDEO_JSON preference.
 */
public class VideoLocalEntity {
    private List<VideoLists> videoLists;

    public List<VideoLists> getVideoLists() {
        return videoLists;
    }

    public void setVideoLists(List<VideoLists> videoLists) {
        this.videoLists = videoLists;
    }

    /** One draft: the video file and its cover image. */
    public static class VideoLists {
        private String videoUrl;
        private String coverUrl;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }
}
