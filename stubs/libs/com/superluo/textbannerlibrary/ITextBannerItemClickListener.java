package com.superluo.textbannerlibrary;

/**
 * Stand-in for textbannerlibrary's item click listener (not served by Maven Central).
 */
public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
