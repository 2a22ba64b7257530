package com.zhouwei.mzbanner.holder;

/**
 * Stand-in for MZBannerView's holder factory (not served by Maven Central): makes one holder per page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
