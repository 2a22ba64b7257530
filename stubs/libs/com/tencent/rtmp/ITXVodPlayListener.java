package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stand-in for LiteAV's on-demand player listener (the SDK's native libraries are Android-only).
 */
public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
