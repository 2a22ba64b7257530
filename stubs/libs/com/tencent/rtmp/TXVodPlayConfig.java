package com.tencent.rtmp;

/**
 * Stand-in for LiteAV's player settings (the SDK's native libraries are Android-only); the plain
 * player caches and rotates nothing, so the settings have no effect.
 */
public class TXVodPlayConfig {

    public void setCacheFolderPath(String path) {
    }

    public void setMaxCacheItems(int count) {
    }

    public void setAutoRotate(boolean autoRotate) {
    }

    public void setSmoothSwitchBitrate(boolean smooth) {
    }
}
