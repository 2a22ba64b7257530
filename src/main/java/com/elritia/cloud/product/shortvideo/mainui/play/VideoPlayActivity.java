/*
 * Plays a vertically swipeable list of short videos passed in through the launching intent, with
 * one TXVodPlayer per pager page. The adapter builds each page's view and player as the pager asks
 * for it and starts loading reviewed videos with auto-play off. When a page settles at offset 0,
 * the page transformer resumes that page's player and makes it the current one held in
 * mTXVodPlayer; onPageSelected pauses and rewinds the previous one first. One play-event handler
 * serves every page's player and touches the UI only for the current player, while a call-state
 * listener mutes and unmutes whichever player is current. onDestroy stops all players and
 * unregisters both listeners.
 */
package com.elritia.cloud.product.shortvideo.mainui.play;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.cloud.imageloader.ILFactory;
import cn.droidlover.cloud.imageloader.ILoader;

import com.google.gson.Gson;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.base.NetBroadcastReceiver;
import com.elritia.cloud.product.shortvideo.base.VideoBaseActivity;
import com.elritia.cloud.product.shortvideo.common.utils.TCUtils;
import com.elritia.cloud.product.shortvideo.mainui.list.TCVideoInfo;
import com.elritia.cloud.product.shortvideo.my.PersonalActivity;
import com.elritia.cloud.product.shortvideo.my.bean.FunsLikesEntry;
import com.elritia.cloud.product.shortvideo.my.like.ILikeEntry;
import com.elritia.cloud.product.shortvideo.my.like.ILikePresenter;
import com.elritia.cloud.product.shortvideo.my.like.ILikeView;
import com.elritia.cloud.product.shortvideo.my.like.LikeEntry;
import com.elritia.cloud.product.shortvideo.my.like.LikeInfoEntry;
import com.elritia.cloud.product.shortvideo.net.ApiService;
import com.elritia.cloud.product.shortvideo.net.TCUserMgr;
import com.elritia.cloud.product.utils.NetworkUtils;
import com.elritia.cloud.product.widget.CircleImageView;
import com.elritia.cloud.product.widget.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoInfoReader;
import com.yanzhenjie.nohttp.Logger;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Module:   VideoPlayActivity
 * <p>
 * 短视频播放界面
 */
public class VideoPlayActivity extends VideoBaseActivity implements ITXVodPlayListener, ILikeView {
    private final static String TAG = "VodPlayFragment";

    private TXCloudVideoView mTXCloudVideoView;         //视频播放View
    private ImageView mIvCover;                         //背景页面
    private ImageView iv_pause;                         //暂停图标
    private TextView mTvBack;                           //返回按钮
    private ProgressDialog mDownloadProgressDialog;

    private VerticalViewPager mVerticalViewPager;
    private MyPagerAdapter mPagerAdapter;

    /**
     * Pager index of the selected page, set in onPageSelected and read by the page transformer to
     * find the player of the page that has just settled.
     */
    private int mCurrentPosition;
    /**
     * Player of the page now on screen; the transformer replaces it, onPageSelected pauses it, and
     * event handlers compare an incoming player against it to decide whether to touch the UI.
     */
    private TXVodPlayer mTXVodPlayer;
    /**
     * Replaced by the intent extra in initDatas; getCount returns its size, so a pager position is
     * also an index into this list.
     */
    private List<TCVideoInfo> mTCLiveInfoList = new ArrayList<TCVideoInfo>();
    private int mInitTCLiveInfoPosition = 0;
    private Object object = new Object();

    /**
     * Overwritten by every new page player in instantiatePlayerInfo; each page's own player is
     * kept in its PlayerInfo.
     */
    private TXVodPlayer vodPlayer;              //点播播放
    private TXVideoInfoReader mVideoInfoReader;

    /**
     * Follow and like requests from the page buttons go through this presenter, which reports back
     * to this activity as its view.
     */
    private ILikePresenter iLikePresenter = new ILikePresenter(this);
    /**
     * Kept so onDestroy can unregister the same instance that registerBroadast registered.
     */
    private NetBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initDatas must run before initViews because the adapter's count reads the list, and
        // initViews must run before initPlayerSDK because setCurrentItem needs the pager and its
        // adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_play);
        initDatas();
        initViews();
        initPlayerSDK();
        // Pages are laid out after onCreate, so mTXVodPlayer may still be null here; the
        // transformer later hands the listener the real player.
        initPhoneListener();
        try {
            // Blocks the UI thread for 500 ms before the receiver is registered; an interruption
            // is only printed.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        registerBroadast();
    }

    /**
     * Listens for connectivity broadcasts; only a lost connection produces a visible message, and
     * regaining the connection does nothing.
     */
    private void registerBroadast() {
        receiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
        receiver.setNetConnectedListener(new NetBroadcastReceiver.NetConnectedListener() {
            @Override
            public void netContent(boolean isConnected) {
                if (!isConnected) {
                    showErr("网络断开");
                }
            }
        });
    }

    private void initDatas() {
        Intent intent = getIntent();
        // Unchecked cast of the serializable extra; if the extra is missing the field becomes null
        // and replaces the empty list from its initializer.
        mTCLiveInfoList = (List<TCVideoInfo>) intent.getSerializableExtra("txlive_info_list");
        // Start page defaults to 0 when the extra is absent.
        mInitTCLiveInfoPosition = intent.getIntExtra("txlive_info_position", 0);
    }

    /**
     * 初始化电话监听，来电时将播放器静音
     */
    private PhoneStateListener mPhoneListener = null;

    /**
     * Creates the listener once and registers it for call-state changes through the application
     * context's TelephonyManager; onDestroy removes it with LISTEN_NONE.
     */
    private void initPhoneListener() {
        if (mPhoneListener == null) {
            // The listener keeps a weak reference to the current player; each page that settles
            // (transformPage) hands it that page's player.
            mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        }

        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * mIvCover and mTXCloudVideoView first point at views in the activity layout; the page
     * transformer later points them at the views of whichever page is current.
     */
    private void initViews() {
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.player_cloud_view);
        mIvCover = (ImageView) findViewById(R.id.player_iv_cover);
        iv_pause = (ImageView) findViewById(R.id.iv_pause);
        mTvBack = (TextView) findViewById(R.id.player_tv_back);
        ImageView iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setVisibility(View.GONE);

        mTvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDownloadProgressDialog = new ProgressDialog(this);
        mDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDownloadProgressDialog.setCancelable(false);
        mDownloadProgressDialog.setCanceledOnTouchOutside(false);

        mVerticalViewPager = (VerticalViewPager) findViewById(R.id.vertical_view_pager);
        // Keeps up to two pages alive on each side of the current one, and every live page owns
        // its own player, so neighbouring videos are already loaded when swiped to.
        mVerticalViewPager.setOffscreenPageLimit(2);

        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TXLog.i(TAG, "mVerticalViewPager, onPageScrolled position = " + position);
            }

            @Override
            public void onPageSelected(int position) {
                TXLog.i(TAG, "mVerticalViewPager, onPageSelected position = " + position);

                // At this moment mTXVodPlayer still refers to the page being left; rewinding and
                // pausing it means a return to that page starts from the beginning. The settling
                // page's player is swapped in later by the transformer.
                mCurrentPosition = position;
                TXLog.i(TAG, "滑动后，让之前的播放器暂停，mTXVodPlayer = " + mTXVodPlayer);
                if (mTXVodPlayer != null) {
                    mTXVodPlayer.seek(0);
                    mTXVodPlayer.pause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float pisition) {
                TXLog.i(TAG, "mVerticalViewPager, transformPage pisition = " + pisition + " mCurrentPosition" + mCurrentPosition);
                // The transformer is called for every page with its offset from the screen;
                // exactly 0 only for the page resting in place, so this runs when a swipe
                // finishes. Example: swiping from page 3 to 4 sets mCurrentPosition to 4 and
                // pauses player 3, then page 4 reaches 0 and its player is resumed and made
                // current.
                if (pisition == 0) {
                    ViewGroup parent = (ViewGroup) view;
                    // Repointing these fields makes cover hiding in onPlayEvent and the lifecycle
                    // forwarding in onResume, onPause and onDestroy act on this page's views.
                    mIvCover = parent.findViewById(R.id.player_iv_cover);
                    mTXCloudVideoView = parent.findViewById(R.id.player_cloud_view);

                    //继续播放新的视频
                    PlayerInfo info = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                    if (info != null) {
                        // Players are created with auto-play off, so this resume is what starts
                        // the settled page; if it is not yet prepared, the PREPARED event resumes
                        // it once it is current.
                        info.txVodPlayer.resume();
                        mTXVodPlayer = info.txVodPlayer;
                        // The listener holds only a weak reference, so the reference is replaced
                        // on each page change and a phone call mutes only the visible video.
                        if (mPhoneListener != null) ((TXPhoneStateListener) mPhoneListener).mPlayer = new WeakReference<>(mTXVodPlayer);
                    }
                }
            }
        });

        mPagerAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * 重播
     */
    private void restartPlay() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the current page's video view only.
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }

        // Only the current player needs pausing: other pages' players were paused on page change
        // or were never resumed.
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        // Stops the current player, then every page's player: the pages are not destroyed with
        // the activity.
        stopPlay(true);
        mPagerAdapter.onDestroy();
        mTXVodPlayer = null;
        // Removing the listener from the telephony service stops call-state callbacks after the
        // activity is gone.
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            int width = param.getInt(TXLiveConstants.EVT_PARAM1);
            int height = param.getInt(TXLiveConstants.EVT_PARAM2);

            // A video wider than tall is rotated; for example 1280x720 gets RENDER_ROTATION_270,
            // while 720x1280 stays portrait.
            if (width > height) {
                //横屏
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_270);
            } else {
                //竖屏
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            }

        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // Counts one view for the first list entry whose playUrl or hls_play_url equals the
            // finished player's URL.
            for (int i = 0; i < mTCLiveInfoList.size(); i++) {
                TCVideoInfo liveInfo = mTCLiveInfoList.get(i);
                // The lookup does not depend on i, so it gives the same result on every pass; if
                // the player has no PlayerInfo, the loop runs through the whole list and counts
                // nothing.
                PlayerInfo info = mPagerAdapter.findPlayerInfo(player);
                if (info == null || TextUtils.isEmpty(info.playURL) || !(info.playURL.equals(liveInfo.playUrl) || info.playURL.equals(liveInfo.hls_play_url)))
                    continue;
                addPlayTimes(liveInfo.fileId);
                break;
            }
            // The return skips the error handling further down; playback continues through
            // restartPlay.
            restartPlay();
            return;
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            PlayerInfo info = mPagerAdapter.findPlayerInfo(player);
            if (info != null) {
                // Marks that this player has decoded a frame; the PLAY_BEGIN branch removes the
                // cover only after this flag is set, so a cover never disappears before a picture
                // is there.
                info.isBegin = true;
            }
            if (mTXVodPlayer == player) {
                TXLog.i(TAG, "onPlayEvent, event I FRAME, player = " + player);
                // Only the visible page's cover is hidden; the log upload's callbacks ignore the
                // outcome.
                mIvCover.setVisibility(View.GONE);
                TCUserMgr.getInstance().uploadLogs("vodplay", TCUserMgr.getInstance().getUserId(), event, "点播播放成功",
                        new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {

                            }
                        });
            }
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            // With auto-play off, preparing does not start playback; only the current player is
            // resumed, so neighbouring pages stay prepared but do not play.
            if (mTXVodPlayer == player) {
                TXLog.i(TAG, "onPlayEvent, event prepared, player = " + player);
                mTXVodPlayer.resume();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            // Runs for any player's event, not only the current one, and hides the pause icon.
            iv_pause.setVisibility(View.INVISIBLE);
            PlayerInfo info = mPagerAdapter.findPlayerInfo(player);
            if (info != null && info.isBegin) {
                mIvCover.setVisibility(View.GONE);
                TXCLog.i(TAG, "onPlayEvent, event begin, cover remove");
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            iv_pause.setVisibility(View.INVISIBLE);
        } else if (event < 0) {
            if (mTXVodPlayer == player) {
                TXLog.i(TAG, "onPlayEvent, event prepared, player = " + player);
                String errMsg = null;
                switch (event) {
                    case TXLiveConstants.PLAY_ERR_HLS_KEY:
                        errMsg = "HLS解密key获取失败";
                        break;
                    case TXLiveConstants.PLAY_ERR_GET_RTMP_ACC_URL_FAIL:
                        errMsg = "获取加速拉流地址失败";
                        break;
                    case TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND:
                        errMsg = "文件不存在";
                        break;
                    case TXLiveConstants.PLAY_ERR_GET_PLAYINFO_FAIL:
                        errMsg = "获取点播文件信息失败";
                        break;
                    case TXLiveConstants.PLAY_ERR_HEVC_DECODE_FAIL:
                        errMsg = "h265解码失败";
                        break;
                }
                TCUserMgr.getInstance().uploadLogs("vodplay", TCUserMgr.getInstance().getUserId(), event, errMsg,
                        new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.i(TAG, "onFailure");
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                Log.i(TAG, "onResponse");
                            }
                        });
            }
            // The message is shown for an error from any page's player; when the device is online
            // it shows the raw event number, for example "event:-2301".
            if (!NetworkUtils.isConnected()) {
                showErr("网络断开");
            } else {
                showErr("event:" + event);
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    /**
     * 停止播放
     *
     * @param isNeedClear 是否需要清除最后一帧画面
     */
    protected void stopPlay(boolean isNeedClear) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(isNeedClear);
        }
    }

    /**
     * 记录视频播放次数
     */
    public void addPlayTimes(final String fileId) {
        // Posts vodView with a body such as {"times":"1","fileId":"abc"}; both callbacks ignore
        // the result, and any exception while building the JSON is only printed.
        try {
            JSONObject postData = new JSONObject()
                    .put("times", "1")
                    .put("fileId", fileId);

            TCUserMgr.getInstance().request("vodView", postData, new TCUserMgr.HttpCallback("vodView", new TCUserMgr.Callback() {
                @Override
                public void onSuccess(JSONObject data) {
                }

                @Override
                public void onFailure(int code, final String msg) {
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only selects the start page; the pages' players are created later by the adapter when the
     * pager lays them out.
     */
    private void initPlayerSDK() {
        mVerticalViewPager.setCurrentItem(mInitTCLiveInfoPosition);
    }

    /**
     * 用于管理多个播放器对象
     */
    class PlayerInfo {
        public View playerView;
        public int pos;
        public TXVodPlayer txVodPlayer;
        public boolean isBegin;
        public String playURL;
        public String reviewstatus;
    }

    class MyPagerAdapter extends PagerAdapter {
        /**
         * Searched linearly by position or by player identity; entries are added in
         * instantiatePlayerInfo and removed in destroyPlayerInfo or onDestroy.
         */
        ArrayList<PlayerInfo> playerInfoList = new ArrayList<PlayerInfo>();

        //产生一个播放器信息对象
        protected PlayerInfo instantiatePlayerInfo(int pos) {
            TXCLog.d(TAG, "instantiatePlayerInfo " + pos);
            PlayerInfo playerInfo = new PlayerInfo();
            vodPlayer = new TXVodPlayer(VideoPlayActivity.this);
            vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            vodPlayer.setVodListener(VideoPlayActivity.this);
            TXVodPlayConfig config = new TXVodPlayConfig();
            config.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/txcache");
            config.setMaxCacheItems(5);
            vodPlayer.setConfig(config);
            vodPlayer.setAutoPlay(false);

            TCVideoInfo videoInfo = mTCLiveInfoList.get(pos);
            //判断播放地址
            playerInfo.playURL = TextUtils.isEmpty(videoInfo.hls_play_url) ? videoInfo.playUrl : videoInfo.hls_play_url;
            playerInfo.txVodPlayer = vodPlayer;
            playerInfo.reviewstatus = videoInfo.review_status;
            playerInfo.pos = pos;
            playerInfoList.add(playerInfo);

            return playerInfo;
        }

        //销毁一个播放信息对象
        protected void destroyPlayerInfo(int pos) {
            Logger.d("======destroyPlayerInfo=======");
            PlayerInfo playerInfo;
            //一个position可能对应多个player，销毁的时候需要全部销毁
            do {
                playerInfo = findPlayerInfo(pos);
                if (playerInfo == null)
                    break;
                playerInfo.txVodPlayer.stopPlay(true);
                playerInfoList.remove(playerInfo);
                TXCLog.d(TAG, "destroyPlayerInfo " + pos);
            } while (true);
        }

        //根据position查找对应的播放信息对象
        public PlayerInfo findPlayerInfo(int pos) {
            int index = 0;
            for (index = 0; index < playerInfoList.size(); index++) {
                PlayerInfo info = playerInfoList.get(index);
                if (info.pos == pos)
                    return info;
            }
            return null;
        }

        //根据player查找对应的播放信息对象
        public PlayerInfo findPlayerInfo(TXVodPlayer player) {
            int index = 0;
            for (index = 0; index < playerInfoList.size(); index++) {
                PlayerInfo info = playerInfoList.get(index);
                if (info.txVodPlayer == player)
                    return info;
            }
            return null;
        }

        //销毁所有播放信息对象
        public void onDestroy() {
            // After this every lookup returns null, so late events find no PlayerInfo.
            for (PlayerInfo info : playerInfoList) {
                info.txVodPlayer.stopPlay(true);
            }
            playerInfoList.clear();
        }

        @Override
        public int getCount() {
            return mTCLiveInfoList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TXCLog.i(TAG, "MyPagerAdapter instantiateItem, position = " + position);
            final TCVideoInfo tcLiveInfo = mTCLiveInfoList.get(position);

            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_player_content, null);
            itemView.setId(position);

            ImageView coverImg = (ImageView) itemView.findViewById(R.id.player_iv_cover);
            // review_status must be non-null here, or equals throws; status "2" shows only the
            // placeholder, any other status shows the blurred cover.
            if (tcLiveInfo.review_status.equals("2")) {
                coverImg.setImageResource(R.mipmap.bg_ugc);
            } else {
                TCUtils.blurBgPic(VideoPlayActivity.this, coverImg, tcLiveInfo.frontCover, R.mipmap.bg_ugc);
            }
            ImageView headIcon = (ImageView) itemView.findViewById(R.id.player_civ_avatar);
            ILFactory.getLoader().loadNet(headIcon, tcLiveInfo.userImg, new ILoader.Options(R.mipmap.face, R.mipmap.face));

            final ImageView iv_plus = itemView.findViewById(R.id.iv_plus);
            iv_plus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow request is sent and the button hidden at once, without waiting
                    // for a reply.
                    iLikePresenter.attentionUser(1, tcLiveInfo.userId, tcLiveInfo.userImg, tcLiveInfo.userName);
                    iv_plus.setVisibility(View.INVISIBLE);
                }
            });

            TextView tvDesc = (TextView) itemView.findViewById(R.id.player_tv_troduce);
            tvDesc.setText(tcLiveInfo.title);

            final TextView tv_heart_count = itemView.findViewById(R.id.tv_heart_count);
            tv_heart_count.setText(String.valueOf(tcLiveInfo.likeCount));
            final ImageView iv_heart_pic = itemView.findViewById(R.id.iv_heart_pic);

            ImageView iv_share_pic = itemView.findViewById(R.id.iv_share_pic);
            iv_share_pic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare(tcLiveInfo.userName, tcLiveInfo.userImg, tcLiveInfo.title, ApiService.SHARE_URL + tcLiveInfo.fileId);
                }
            });

            headIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VideoPlayActivity.this, PersonalActivity.class);
                    intent.putExtra("nickName", tcLiveInfo.userName);
                    intent.putExtra("userId", tcLiveInfo.userId);
                    intent.putExtra("userImg", tcLiveInfo.userImg);
                    startActivity(intent);
                }
            });

            // Per-page like state, filled in by the isLikeUserVod reply and flipped on each heart
            // tap.
            final LikeInfoEntry likeEntryInfo = new LikeInfoEntry();
            iv_heart_pic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the opposite of the stored state, then updates icon, count and state
                    // locally. Example: liked is 1 and count "10", so it sends 0, shows the empty
                    // heart, shows "9" and stores 0. likeCount must parse as a long, or
                    // Long.parseLong throws.
                    iLikePresenter.videoLikeOperate(likeEntryInfo.getIsMyLikeVod() == 1 ? 0 : 1, tcLiveInfo.fileId);
                    iv_heart_pic.setImageResource(likeEntryInfo.getIsMyLikeVod() == 1 ? R.mipmap.ic_heart_false : R.mipmap.ic_heart_true);
                    tcLiveInfo.likeCount = likeEntryInfo.getIsMyLikeVod() == 1 ? String.valueOf((Long.parseLong(tcLiveInfo.likeCount) - 1)) : String.valueOf((Long.parseLong(tcLiveInfo.likeCount) + 1));
                    tv_heart_count.setText(tcLiveInfo.likeCount);
                    likeEntryInfo.setIsMyLikeVod(likeEntryInfo.getIsMyLikeVod() == 1 ? 0 : 1);
                }
            });

            // Asynchronous query using the stored user id; a reply can arrive after the user has
            // swiped away, and it then updates the views of that page.
            PostRequest<String> request = OkGo.<String>post(ApiService.APP_URL + "isLikeUserVod")
                    .params("userId", SpUtil.getInstance().getString("userId"))
                    .params("likeFileId", tcLiveInfo.fileId)
                    .params("likeUserId", tcLiveInfo.userId);
            //isLikeUserVod 查询是否已关注作者、是否已点赞
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    //更新关注按钮和点赞图标
                    if (response.body() == null) {
                        return;
                    }
                    LikeEntry entry = new Gson().fromJson(response.body(), LikeEntry.class);
                    if (entry != null && entry.getData() != null) {
                        iv_plus.setVisibility(entry.getData().getIsMyLikeUser() == 1 ? View.INVISIBLE : View.VISIBLE);
                        likeEntryInfo.setIsMyLikeUser(entry.getData().getIsMyLikeUser());
                        likeEntryInfo.setIsMyLikeVod(entry.getData().getIsMyLikeVod());
                        iv_heart_pic.setImageResource(entry.getData().getIsMyLikeVod() == 1 ? R.mipmap.ic_heart_true : R.mipmap.ic_heart_false);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    // Errors get only the base class handling, so the page keeps its default
                    // follow and heart state.
                    super.onError(response);
                }
            });

            TextView tvName = (TextView) itemView.findViewById(R.id.player_tv_publisher_name);
            // An empty name or the literal text "null" falls back to the user id, shortened by
            // TCUtils.getLimitString to 10.
            if (TextUtils.isEmpty(tcLiveInfo.userName) || "null".equals(tcLiveInfo.userName)) {
                tvName.setText(TCUtils.getLimitString(tcLiveInfo.userId, 10));
            } else {
                tvName.setText(tcLiveInfo.userName);
            }

            TextView tvReviewState = (TextView) itemView.findViewById(R.id.tx_video_review_status);
            // Status "0" and "2" show a label and "1" hides it; any other value leaves the label
            // at its layout default.
            if (tcLiveInfo.review_status.equals("0")) {
                tvReviewState.setVisibility(View.VISIBLE);
                tvReviewState.setText(R.string.video_not_review);
            } else if (tcLiveInfo.review_status.equals("2")) {
                tvReviewState.setVisibility(View.VISIBLE);
                tvReviewState.setText(R.string.video_porn);
            } else if (tcLiveInfo.review_status.equals("1")) {
                tvReviewState.setVisibility(View.GONE);
            }

            TXCloudVideoView playerView = (TXCloudVideoView) itemView.findViewById(R.id.player_cloud_view);
            playerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts on mTXVodPlayer, which is this page's player once the page has settled,
                    // and shows the pause icon while paused.
                    if (mTXVodPlayer != null) {
                        if (mTXVodPlayer.isPlaying()) {
                            mTXVodPlayer.pause();
                            iv_pause.setVisibility(View.VISIBLE);
                        } else {
                            mTXVodPlayer.resume();
                            iv_pause.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
            // The PlayerInfo is created only after the page's views exist, so the player can be
            // bound to this page's video view.
            PlayerInfo info = instantiatePlayerInfo(position);

            info.playerView = playerView;
            info.txVodPlayer.setPlayerView(playerView);
            if ("1".equals(info.reviewstatus)) {
                // Only reviewed videos start loading; with auto-play off they wait for a resume.
                // Other statuses get a player that never starts.
                info.txVodPlayer.startPlay(info.playURL);
            } else if (info.reviewstatus.equals("0")) {
                //审核中，不播放
            } else if (info.reviewstatus.equals("2")) {
                //违规内容，不播放
            }
            // The page view itself is the key returned to the pager, which is why isViewFromObject
            // compares identity.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, final int position, Object view) {
            TXCLog.i(TAG, "MyPagerAdapter destroyItem, position = " + position);

            // Stops and drops every player registered for the position before the view leaves the
            // container.
            destroyPlayerInfo(position);
            container.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void showShare(String userName, String userImg, String title, String shareUrl) {
    }

    @Override
    public void updateLikeList(ILikeEntry.DataBean dataBean, boolean isRefush) {

    }

    @Override
    public void isAttention(boolean isLike) {

    }


    @Override
    public void funsLikesInfo(FunsLikesEntry entry) {
    }

    @Override
    public void stopRefush() {
    }

    /**
     * Static with a weak reference, so the system-registered listener does not keep a player
     * alive. Ringing or an answered call mutes the player, returning to idle unmutes it, and a
     * cleared reference does nothing. mPlayer is package-private so the activity can point it at
     * the current player.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXVodPlayer> mPlayer;

        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<TXVodPlayer>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TXVodPlayer player = mPlayer.get();
            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null) {
                        player.setMute(false);
                    }
                    break;
            }
        }
    }
}
