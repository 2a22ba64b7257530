package com.tencent.ugc;

/**
 * Stand-in for LiteAV's video info reader (the SDK's native libraries are Android-only): the app
 * only declares a field of this type.
 */
public class TXVideoInfoReader {
    private TXVideoInfoReader() {
    }
}
