package com.jude.swipbackhelper;

/**
 * Stand-in for swipbackhelper's swipe listener (not served by Maven Central).
 */
public interface SwipeListener {
    void onScroll(float percentScroll, int px);

    void onEdgeTouch();

    void onScrollToClose();
}
