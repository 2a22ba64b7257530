/*
 * Plays one local video with a TXVodPlayer bound to a TXCloudVideoView, taking the video and cover
 * from the intent extras. The player is started in onCreate, paused and resumed with the activity,
 * and stopped in onDestroy before the view is released. The cover stays visible until the player
 * reports PLAY_EVT_PLAY_BEGIN. The delete button posts a plain string on the default EventBus, so
 * any subscriber must match that exact text.
 */
package com.elritia.cloud.product.shortvideo.my.local;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.base.VideoBaseActivity;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays a draft ("videoUrl", cover "coverUrl" shown until playing begins). "删除" asks the drafts
 * list to drop it (EventBus "DELETE_SP_CACHE") and closes.
 */
public class LocalVideoActivity extends VideoBaseActivity implements ITXVodPlayListener {
    private TXCloudVideoView videoView;
    private TXVodPlayer player;
    private ImageView ivCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video);
        videoView = findViewById(R.id.local_video_view);
        ivCover = findViewById(R.id.iv_local_cover);
        Glide.with(this).load(getIntent().getStringExtra("coverUrl")).into(ivCover);
        findViewById(R.id.tv_local_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("DELETE_SP_CACHE");
                finish();
            }
        });
        player = new TXVodPlayer(this);
        player.setPlayerView(videoView);
        player.setVodListener(this);
        player.startPlay(getIntent().getStringExtra("videoUrl"));
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
        // Other events are ignored, so the cover stays if playback never begins.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            ivCover.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle status) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resume and pause keep playback tied to whether the activity is in the foreground.
        player.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before the view it draws on is destroyed.
        player.stopPlay(true);
        videoView.onDestroy();
    }
}
