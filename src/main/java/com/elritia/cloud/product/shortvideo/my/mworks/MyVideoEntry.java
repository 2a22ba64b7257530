/*
 * Parsed myUgcList reply. MWorksFragment treats a missing data or my_ugc_list as an error and
 * shows code_msg; otherwise it appends the list to its grid or replaces the grid with it.
 */
package com.elritia.cloud.product.shortvideo.my.mworks;

import com.elritia.cloud.product.shortvideo.base.Basebean;
import com.elritia.cloud.product.shortvideo.base.VideoCommonEntry;

import java.util.List;

/**
 * Reply of myUgcList: data.my_ugc_list, the videos someone published.
 */
public class MyVideoEntry extends Basebean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VideoCommonEntry> my_ugc_list;

        public List<VideoCommonEntry> getMy_ugc_list() {
            return my_ugc_list;
        }
    }
}
