package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for LiteAV's on-demand player (the SDK's native libraries are Android-only): a plain
 * player that decodes nothing but reports a player's events on the main thread. startPlay
 * reports PREPARED; playing (at once with auto play, else after resume) reports the first frame
 * and the resolution (720x1280) once, then PLAY_BEGIN; PLAY_END follows after DURATION_MS of
 * playing, and the position goes back to the start. pause and resume stop and continue that
 * clock, stopPlay ends it. An empty URL reports PLAY_ERR_FILE_NOT_FOUND.
 */
public class TXVodPlayer {
    public static final long DURATION_MS = 10000;
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener mListener;
    private boolean mAutoPlay = true;
    private boolean mPrepared;
    private boolean mWantPlay;
    private boolean mPlaying;
    private boolean mFirstFrame;
    private boolean mMute;
    private long mPositionMs;
    private long mResumedAt;

    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            mPlaying = false;
            mWantPlay = false;
            mPositionMs = 0;
            report(TXLiveConstants.PLAY_EVT_PLAY_END, null);
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /** Nothing is rendered into the view. */
    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    /** There is no sound to mute; the setting is only kept. */
    public void setMute(boolean mute) {
        mMute = mute;
    }

    public boolean isMute() {
        return mMute;
    }

    public int startPlay(String url) {
        stopPlay(true);
        if (TextUtils.isEmpty(url)) {
            report(TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, null);
            return -1;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                report(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, null);
                if (mAutoPlay || mWantPlay) {
                    play();
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacksAndMessages(null);
        mPrepared = false;
        mWantPlay = false;
        mPlaying = false;
        mFirstFrame = false;
        mPositionMs = 0;
        return 0;
    }

    /** Plays from the current position; before PREPARED it plays once prepared. */
    public void resume() {
        mWantPlay = true;
        if (mPrepared) {
            play();
        }
    }

    public void pause() {
        mWantPlay = false;
        if (mPlaying) {
            mPositionMs += SystemClock.uptimeMillis() - mResumedAt;
            mPlaying = false;
            mHandler.removeCallbacks(mEnd);
        }
    }

    public int seek(int sec) {
        mPositionMs = Math.min(sec * 1000L, DURATION_MS);
        if (mPlaying) {
            mResumedAt = SystemClock.uptimeMillis();
            mHandler.removeCallbacks(mEnd);
            mHandler.postDelayed(mEnd, DURATION_MS - mPositionMs);
        }
        return 0;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    private void play() {
        if (mPlaying) {
            return;
        }
        mPlaying = true;
        mResumedAt = SystemClock.uptimeMillis();
        if (!mFirstFrame) {
            mFirstFrame = true;
            Bundle size = new Bundle();
            size.putInt(TXLiveConstants.EVT_PARAM1, WIDTH);
            size.putInt(TXLiveConstants.EVT_PARAM2, HEIGHT);
            report(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, size);
            report(TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION, size);
        }
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, null);
        mHandler.postDelayed(mEnd, DURATION_MS - mPositionMs);
    }

    /** Hands an event to the listener on the main thread, after the current call returns. */
    private void report(final int event, Bundle param) {
        final Bundle bundle = param == null ? new Bundle() : param;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPlayEvent(TXVodPlayer.this, event, bundle);
                }
            }
        });
    }
}
