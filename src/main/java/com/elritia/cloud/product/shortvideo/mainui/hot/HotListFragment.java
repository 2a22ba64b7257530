/*
 * Shows a full-screen short-video feed that the user swipes vertically. Each VerticalViewPager
 * page gets its own TXVodPlayer from MyPagerAdapter, with autoplay off. The page transformer picks
 * the player of whichever page settles at offset 0 and stores it in mTXVodPlayer, and
 * tap-to-pause, lifecycle pause/resume and call muting all act on that player. Entries arrive
 * through setVideoList or setVideos into mTCLiveInfoList; settling on the last entry makes
 * nextPage request the next page number. Every player reports to onPlayEvent, which hides the
 * cover, counts a view and loops on end, and shows errors. onCreateView registers EventBus, a
 * connectivity receiver and a call-state listener, and onDestroyView and onDestroy release them.
 */
package com.elritia.cloud.product.shortvideo.mainui.hot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.base.IBaseFragment;
import com.elritia.cloud.product.shortvideo.base.NetBroadcastReceiver;
import com.elritia.cloud.product.shortvideo.common.utils.TCUtils;
import com.elritia.cloud.product.shortvideo.mainui.MVideoPresenter;
import com.elritia.cloud.product.shortvideo.mainui.MVideoView;
import com.elritia.cloud.product.shortvideo.mainui.list.TCVideoInfo;
import com.elritia.cloud.product.shortvideo.my.PersonalActivity;
import com.elritia.cloud.product.shortvideo.my.bean.AttentionBean;
import com.elritia.cloud.product.shortvideo.my.bean.FunsLikesEntry;
import com.elritia.cloud.product.shortvideo.my.like.ILikeEntry;
import com.elritia.cloud.product.shortvideo.my.like.ILikePresenter;
import com.elritia.cloud.product.shortvideo.my.like.ILikeView;
import com.elritia.cloud.product.shortvideo.my.like.LikeEntry;
import com.elritia.cloud.product.shortvideo.my.like.LikeInfoEntry;
import com.elritia.cloud.product.shortvideo.net.ApiService;
import com.elritia.cloud.product.shortvideo.net.TCUserMgr;
import com.elritia.cloud.product.shortvideo.search.VideoSearchActivity;
import com.elritia.cloud.product.utils.NetworkUtils;
import com.elritia.cloud.product.widget.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yanzhenjie.nohttp.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Serves as the player event listener for every page's player, as the like/follow view for
 * ILikePresenter and as the video-list view for MVideoPresenter.
 */
public class HotListFragment extends IBaseFragment implements ITXVodPlayListener, ILikeView, MVideoView {
    private static final String TAG = "VodPlayFragment";

    /**
     * Both start as the views found in the fragment layout, and transformPage swaps them for the
     * settled page's views. mTXVodPlayer stays null until some page settles, so every use of it is
     * null-checked.
     */
    private TXCloudVideoView mTXCloudVideoView;
    private TXVodPlayer mTXVodPlayer;
    private ImageView mIvCover;
    private TextView mTvBack;
    private String currentUserId; //当前播放视频的userId，这个值在切换视频时变化
    /**
     * Backs the pager: getCount returns its size and instantiateItem reads by position. The code
     * here only appends to it, through setVideos and setVideoList.
     */
    private List<TCVideoInfo> mTCLiveInfoList = new ArrayList<>();
    /**
     * Reset to 0 in onCreateView and used by initPlayerSDK as the pager's first item.
     */
    private int mInitTCLiveInfoPosition = 0;
    /**
     * Set in onPageSelected, then read by transformPage to pick the player, by getItemPosition to
     * choose the page to rebuild, and by nextPage to detect the end of the list.
     */
    private int mCurrentPosition; // 当前播放的位置
    private Object object = new Object();
    /**
     * Mutes the player while a call rings or is active and unmutes it when the line goes idle. The
     * player is held weakly, so the listener registered with TelephonyManager does not keep a
     * player alive. transformPage replaces mPlayer with the settled page's player.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXVodPlayer> mPlayer;

        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<TXVodPlayer>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Can be null when the reference was cleared, or when the listener was built in
            // onCreateView before any page had settled and mTXVodPlayer was still null.
            TXVodPlayer player = mPlayer.get();
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null) {
                        player.setMute(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                // An active call mutes like ringing does; only CALL_STATE_IDLE restores sound.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
            }
        }
    }


    /**
     * Sends the follow and like requests triggered by the buttons on each page.
     */
    private ILikePresenter iLikePresenter = new ILikePresenter(this);
    private ImageView iv_pause;
    private NetBroadcastReceiver receiver;
    /**
     * Set by any AttentionBean event. onResume clears it and rebuilds the current page instead of
     * simply resuming, so the follow state is fetched again.
     */
    private boolean isNeedreFresh = false;
    private List<TCVideoInfo> tempList = new ArrayList<>();
    /**
     * Mirrors onHiddenChanged, so that onResume does not restart playback behind a hidden
     * fragment.
     */
    private boolean isHidden = false;

    /**
     * Each page's player registers this fragment, so events arrive from preloaded off-screen
     * players too. The checks against mTXVodPlayer limit cover and error handling to the visible
     * page.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // A stream reported as 1280 by 720 gets landscape rotation; 720 by 1280, or a square
        // frame, stays portrait.
        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            int width = param.getInt(TXLiveConstants.EVT_PARAM1);
            int height = param.getInt(TXLiveConstants.EVT_PARAM2);
            if (width > height) {
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
            } else {
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            }

        }else if (event == TXLiveConstants.PLAY_EVT_PLAY_END){//播放记录
            // Counts one view for the first list entry whose playUrl or hls_play_url equals the
            // finished player's URL. Because entries may be repeated copies, the first match is
            // used. restartPlay then resumes mTXVodPlayer, the current page's player, which need
            // not be the player that ended.
            for (int i = 0; i < mTCLiveInfoList.size(); i++) {
                TCVideoInfo tcVideoInfo = mTCLiveInfoList.get(i);
                PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(player);
                if (playerInfo!=null && !TextUtils.isEmpty(playerInfo.playURL) && (playerInfo.playURL.equals(tcVideoInfo.playUrl) || playerInfo.playURL.equals(tcVideoInfo.hls_play_url))){
                    addPlayTimes(tcVideoInfo.fileId);
                    break;
                }
            }
            restartPlay();
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            // isBegin records that this player has drawn a frame, which PLAY_BEGIN checks later.
            // The cover is hidden only when the event comes from the current page's player.
            PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(player);
            if (playerInfo != null)
                playerInfo.isBegin = true;
            if (mTXVodPlayer == player)
                mIvCover.setVisibility(View.GONE);
        } else if (event==TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED){//点播文件预处理完毕，开始播放
            // Players are created with autoplay off, so off-screen pages stay prepared and paused,
            // and only the current page's player starts here.
            if (mTXVodPlayer == player){
                mTXVodPlayer.resume();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            // Any player's PLAY_BEGIN hides the pause icon, but currentUserId and the cover change
            // only for a player that has already received its first I-frame.
            iv_pause.setVisibility(View.INVISIBLE);
            PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(player);
            if (playerInfo != null) {
                if (playerInfo.isBegin) {
                    currentUserId = playerInfo.userId;
                    mIvCover.setVisibility(View.GONE);
                }
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            iv_pause.setVisibility(View.INVISIBLE);
        } else if (event < 0) {
            //错误事件回调，例如播放失败
            if (mTXVodPlayer == player) {
                TXLog.i(TAG, "onPlayEvent, event prepared, player = " + player);
                String errorMsg = null;
                switch (event) {
                    case TXLiveConstants.PLAY_ERR_GET_PLAYINFO_FAIL:
                        errorMsg = "获取点播文件信息失败";
                        break;
                    case TXLiveConstants.PLAY_ERR_HLS_KEY:
                        errorMsg = "HLS解密key获取失败";
                        break;
                    case TXLiveConstants.PLAY_ERR_GET_RTMP_ACC_URL_FAIL:
                        errorMsg = "获取加速拉流地址失败";
                        break;
                    case TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND:
                        errorMsg = "文件不存在";
                        break;
                    case TXLiveConstants.PLAY_ERR_HEVC_DECODE_FAIL:
                        errorMsg = "h265解码失败";
                        break;
                }
                Logger.e("播放失败::::" + errorMsg);
            }
            // The error text goes to the user for any player's failure, not only the current one;
            // it names either the lost network or the raw event code.
            if (!NetworkUtils.isConnected()){
                showErr("网络断开");
            }else {
                showErr("event:" + event);
            }
        }

    }

    /**
     * When the incoming list holds fewer than 30 entries, 100 copies of it are collected and
     * appended to the caller's own list, giving 101 copies. For example, 5 entries become 505, all
     * appended to mTCLiveInfoList. The caller's list must therefore accept addAll, and it is left
     * enlarged.
     */
    public void setVideos(List<TCVideoInfo> tcLiveInfoList) {
        if (tcLiveInfoList.size()<30){
            List<TCVideoInfo> tempList = new ArrayList<>();
            for (int i = 0; i < 100; i++) { //数量自定义
                tempList.addAll(tcLiveInfoList);
            }
            tcLiveInfoList.addAll(tempList);
        }
        mTCLiveInfoList.addAll(tcLiveInfoList);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The steps run in order because initPlayerSDK uses the pager that initViews creates.
        // pageNumber restarts at 1 each time the view is rebuilt.
        View contentView = inflater.inflate(R.layout.fragment_play, container, false);

        mInitTCLiveInfoPosition = 0;
        pageNumber = 1;
        initViews(contentView);
        initPlayerSDK();
        initPhoneListener();
        registerBroadast();
        // The guard prevents a second registration when the view is created again while the
        // fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return contentView;
    }

    @Subscribe
    public void getEventBus(AttentionBean attentionBean) {
        isNeedreFresh = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The receiver is registered on the hosting activity and unregistered in onDestroy. Only a
     * lost connection produces a message; regaining one does nothing here.
     */
    private void registerBroadast() {

        receiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(receiver, intentFilter);

        receiver.setNetConnectedListener(new NetBroadcastReceiver.NetConnectedListener() {
            @Override
            public void netContent(boolean connected) {
                if (!connected) {
                    showErr("网络断开");
                }
            }
        });

    }


    /**
     * Show/hide fragment transactions do not call onResume or onPause, so this keeps the current
     * player in step with visibility.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        Logger.d("====onHiddenChanged===" + hidden);
        if (!hidden) {// 相当于Fragment的onResume
            Logger.d("fragment显示出来了 开始播放视频 ");
            if (mTXVodPlayer != null) {
                mTXVodPlayer.resume();
            }

        } else {// 相当于Fragment的onPause
            if (mTXVodPlayer != null) {
                mTXVodPlayer.pause();
            }

        }
    }

    /**
     * Incremented by nextPage before each request, so the first automatic request asks for page 2.
     */
    private int pageNumber = 1;

    private void refreshListView(boolean isLoadData) {
        // The fragment is the presenter's MVideoView, and its setVideoList override appends
        // whatever this request returns.
        mVideoPresenter.getVideoList(getContext(), 1, pageNumber, "", isLoadData, false);
    }

    private PhoneStateListener mPhoneListener = null;

    private void initPhoneListener() {
        // Created once; each page that settles (transformPage) hands it that page's player.
        if (mPhoneListener == null)
            mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        // Unregistered with LISTEN_NONE in onDestroy, using the same application-context
        // TelephonyManager.
        TelephonyManager tm = (TelephonyManager) getActivity().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View mRootView) {
        mTXCloudVideoView = mRootView.findViewById(R.id.player_cloud_view);
        mIvCover = mRootView.findViewById(R.id.player_iv_cover);
        iv_pause = mRootView.findViewById(R.id.iv_pause);
        mTvBack = mRootView.findViewById(R.id.player_tv_back);
        ImageView iv_search = mRootView.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent = new Intent(getActivity(), VideoSearchActivity.class);
                startActivity(intent);
            }
        });
        mTvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mVerticalViewPager = mRootView.findViewById(R.id.vertical_view_pager);
        // Keeps two pages alive on each side of the current one, so up to five pages, each with
        // its own started player, exist at once.
        mVerticalViewPager.setOffscreenPageLimit(2);
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TXLog.i(TAG, "mVerticalViewPager, onPageSelected position = " + position);
                mCurrentPosition = position;
                if (mTXVodPlayer != null) {
                    mTXVodPlayer.seek(0);
                    mTXVodPlayer.pause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVerticalViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //获取操作
                int action = event.getAction();

                // A tap is an ACTION_UP less than 5 raw pixels from ACTION_DOWN on both axes. Down
                // at (100,200) and up at (103,198) toggles playback and consumes the event. A
                // longer move returns false, so the pager scrolls.
                switch (action) {
                    //按下屏幕的时候，记录按下的坐标
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    //离开屏幕的时候
                    case MotionEvent.ACTION_UP:
                        float x = event.getRawX();
                        float y = event.getRawY();
                        //说明是个单击事件，好进行处理
                        if (Math.abs(x - downX) < 5 && Math.abs(y - downY) < 5) {
                            click2pause();
                            return true;//不往上层传
                        }
                        break;
                }

                return false;
            }
        });
        // Called for every attached page during scrolling; acting only at exactly 0 limits the
        // work to the page that has fully settled. The player is looked up by mCurrentPosition
        // rather than by the page view itself.
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position != 0) {
                    return;
                }
                ViewGroup vg = (ViewGroup) page;
                // From here on, the cover and video-view fields point at this page's views, so the
                // first-frame event hides this page's cover.
                mIvCover = vg.findViewById(R.id.player_iv_cover);
                mTXCloudVideoView = vg.findViewById(R.id.player_cloud_view);
                PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                if (playerInfo != null) {
                    Logger.d("position::" + position + "开始播放？" + playerInfo.playURL + "，mCurrentPosition" + mCurrentPosition);
                    playerInfo.txVodPlayer.resume();
                    mTXVodPlayer = playerInfo.txVodPlayer;
                    // Moves the call-state muting onto the newly current player.
                    if (mPhoneListener != null) ((TXPhoneStateListener) mPhoneListener).mPlayer = new WeakReference<>(mTXVodPlayer);
                    nextPage();

                }
            }
        });
        mPagerAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * Requests more entries once the settled page is the last one. With 20 entries, settling on
     * index 19 raises pageNumber and asks for the next page. Each further settle on that last page
     * sends another request with a higher page number.
     */
    private void nextPage() {
        Logger.d("视频个数::"+(mTCLiveInfoList.size()-1));
        if (mCurrentPosition != -1 && mCurrentPosition >= mTCLiveInfoList.size() - 1) {
            pageNumber++;
            refreshListView(false);
        }
    }

    @Override
    public void funsLikesInfo(FunsLikesEntry funsLikesEntry) {

    }

    @Override
    public void setVideoList(List<TCVideoInfo> tcVideoInfos, boolean listLoadData) {
        // Each page is appended first and shown at once. If the page held fewer than 30 items, the
        // page is then repeated 99 more times, giving 100 copies: a page of 10 adds 1000 entries.
        mTCLiveInfoList.addAll(tcVideoInfos);
        // The page is shown before the copies are added, and the second notify covers the copies.
        // The 30 test looks at the incoming page, so a page of 30 or more entries is added only
        // once.
        updatePageInfo();

        if (tcVideoInfos.size() < 30){
            List<TCVideoInfo> tempList = new ArrayList<>();
            for (int i = 0; i < 99; i++) { //数量自定义
                tempList.addAll(tcVideoInfos);
            }
            mTCLiveInfoList.addAll(tempList);
            updatePageInfo();
        }
    }

    @Override
    public void isAttention(boolean isAttention) {

    }

    /**
     * Makes the pager ask getItemPosition, which rebuilds only the current page. Every append
     * therefore also recreates the current page and its player.
     */
    public void updatePageInfo() {
        if (mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops and removes every PlayerInfo, and stops early at a null entry. The pages stay attached
     * to the pager, and their tags still hold their positions.
     */
    public void clearAllVideos() {
        if (mPagerAdapter == null || mPagerAdapter.playerInfoList == null) return;
        for (int i = 0; i < mPagerAdapter.playerInfoList.size(); i++) {
            PlayerInfo playerInfo = mPagerAdapter.playerInfoList.get(i);
            if (playerInfo == null) break;
            playerInfo.isBegin = false;
            playerInfo.txVodPlayer.stopPlay(true);
            mPagerAdapter.playerInfoList.remove(playerInfo);
            // the list shifted left, so stay on the same index
            i--;
        }

    }

    @Override
    public void updateLikeList(ILikeEntry.DataBean dataBean, boolean isRefush) {
    }

    @Override
    public void stopRefush() {

    }

    /**
     * Resumes the current page's player, which onPlayEvent relies on to loop a finished video.
     */
    private void restartPlay() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both resumes are skipped while hidden; onHiddenChanged resumes the player when the
        // fragment is shown again.
        if (mTXCloudVideoView != null && !isHidden) {
            mTXCloudVideoView.onResume();
        }

        if (mTXVodPlayer != null && !isHidden) {
            // After a follow change, the current page is rebuilt with a new player and a fresh
            // isLikeUserVod request rather than resumed.
            if (isNeedreFresh) {
                isNeedreFresh = false;
                if (mPagerAdapter != null)
                    mPagerAdapter.notifyDataSetChanged();

            } else {
                mTXVodPlayer.resume();
            }
        }

    }


    @Override
    public void onPause() {
        // Pauses even while hidden, since pausing an already paused player is harmless to state
        // here.
        super.onPause();
        Logger.d("====onPause=====");
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }

    /**
     * Stops the current player, then stops every page's player and clears the list through the
     * adapter. The telephony listener and receiver are then released, which needs getActivity() to
     * still return the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        stopPlay(true);
        if (mPagerAdapter != null) mPagerAdapter.onDestroy();

        mTXVodPlayer = null;

        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getActivity().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }

        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }


    /**
     * Stops only mTXVodPlayer; the other pages' players are stopped through the adapter.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mTXVodPlayer != null)
            mTXVodPlayer.stopPlay(clearLastFrame);
    }


    private void showShare(String nickName, String userImg, String fileName, String fileCover) {
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a
     * swipe.
     */
    private float downX;
    private float downY;

    /**
     * Chooses pause or resume from isPlaying, and shows the pause icon only while paused.
     */
    public void click2pause() {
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

    /**
     * Posts one view for fileId to the "vodView" endpoint and ignores the reply. A JSONException
     * from building the body is caught and printed, so no request is sent in that case.
     */
    public void addPlayTimes(final String fileId) {
        try {
            JSONObject body = new JSONObject()
                    .put("times", "1")
                    .put("fileId", fileId);

            TCUserMgr.getInstance().request("vodView", body, new TCUserMgr.HttpCallback("vodView", new TCUserMgr.Callback() {
                @Override
                public void onSuccess(JSONObject param) {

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
     * 用于滑动播放的列表
     */
    private VerticalViewPager mVerticalViewPager;
    private MyPagerAdapter mPagerAdapter;

    /**
     * Only sets the starting page; it must run after initViews has assigned the pager.
     */
    private void initPlayerSDK() {
        mVerticalViewPager.setCurrentItem(mInitTCLiveInfoPosition);
    }

    /**
     * Each instantiated page gets one PlayerInfo with its own player, kept in playerInfoList until
     * destroyItem removes it by position.
     */
    class MyPagerAdapter extends PagerAdapter {
        ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

        /**
         * Every player caches into the external storage "videocache" folder, keeps at most 5
         * cached items and has autoplay off, so startPlay prepares without rendering. The field
         * vodPlayer is reassigned on every call and so refers only to the newest player.
         */
        protected PlayerInfo instantiatePlayerInfo(int position) {
            PlayerInfo playerInfo = new PlayerInfo();
            vodPlayer = new TXVodPlayer(getActivity());
            vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            vodPlayer.setVodListener(HotListFragment.this);
            TXVodPlayConfig _config = new TXVodPlayConfig();
            _config.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/videocache");
            _config.setAutoRotate(true);
            _config.setSmoothSwitchBitrate(true);
            _config.setMaxCacheItems(5);
            vodPlayer.setConfig(_config);
            vodPlayer.setAutoPlay(false);
            TCVideoInfo mTCLiveInfo = mTCLiveInfoList.get(position);
            // The HLS address is used when present, otherwise playUrl. PLAY_END matches either.
            playerInfo.playURL = TextUtils.isEmpty(mTCLiveInfo.hls_play_url) ? mTCLiveInfo.playUrl : mTCLiveInfo.hls_play_url;
            playerInfo.txVodPlayer = vodPlayer;
            playerInfo.userId = mTCLiveInfo.userId;
            playerInfo.pos = position;
            playerInfoList.add(playerInfo);
            return playerInfo;
        }

        /**
         * Loops until no entry has this position, so every duplicate for the position is stopped
         * and removed, not just the first.
         */
        protected void destroyPlayerInfo(int position) {
            PlayerInfo playerInfo;
            while ((playerInfo = findPlayerInfo(position)) != null) {
                playerInfo.txVodPlayer.stopPlay(true);
                playerInfoList.remove(playerInfo);
                TXCLog.d(TAG, "destroyPlayerInfo " + position);
            }
        }

        /**
         * Returns the first entry whose pos matches, or null when that page has no player.
         */
        public PlayerInfo findPlayerInfo(int position) {
            for (int i = 0; i < playerInfoList.size(); ++i) {
                PlayerInfo playerInfo = playerInfoList.get(i);
                if (playerInfo.pos == position) {
                    return playerInfo;
                }
            }
            return null;
        }

        /**
         * Matches by identity, which lets player callbacks find their page.
         */
        public PlayerInfo findPlayerInfo(TXVodPlayer player) {
            for (int i = 0; i < playerInfoList.size(); ++i) {
                PlayerInfo playerInfo = playerInfoList.get(i);
                if (playerInfo.txVodPlayer == player) {
                    return playerInfo;
                }
            }
            return null;
        }

        /**
         * Stops each player before the list is cleared, so none keeps decoding after the fragment
         * is destroyed.
         */
        public void onDestroy() {
            for (PlayerInfo playerInfo : playerInfoList) {
                playerInfo.txVodPlayer.stopPlay(true);
            }
            playerInfoList.clear();
        }

        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            // The tag is the adapter position set in instantiateItem. With mCurrentPosition at 4,
            // page 4 returns POSITION_NONE and is destroyed and recreated, while pages 3 and 5 are
            // kept.
            int position = (Integer) view.getTag();

            if (mCurrentPosition == position) {
                return POSITION_NONE;
            } else {
                return POSITION_UNCHANGED;
            }

        }

        @Override
        public int getCount() {
            return null == mTCLiveInfoList ? 0 : mTCLiveInfoList.size();
        }

        /**
         * Builds a page, binds the publisher, title, like count and buttons, starts an
         * asynchronous like/follow query, and finally creates the page's player. The view's tag
         * and id are both set to the position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            final TCVideoInfo tcLiveInfo = mTCLiveInfoList.get(position);
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.view_player_content, null);
            view.setTag(position);
            view.setId(position);


            ImageView imgCover = (ImageView) view.findViewById(R.id.player_iv_cover);
            // The blurred cover stays visible until the first-frame event hides it.
            TCUtils.blurBgPic(getActivity(), imgCover, tcLiveInfo.frontCover, R.mipmap.bg_ugc);

            CircleImageView img_avator = (CircleImageView) view.findViewById(R.id.player_civ_avatar);
            Glide.with(getContext()).load(tcLiveInfo.userImg).into(img_avator);

            final ImageView iv_plus = (ImageView) view.findViewById(R.id.iv_plus);
            // The initial follow icon comes from the list entry and is later overwritten by the
            // isLikeUserVod response.
            iv_plus.setVisibility(tcLiveInfo.isAttention ? View.INVISIBLE : View.VISIBLE);
            iv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon is hidden at once, without waiting for the follow request's result.
                    iLikePresenter.attentionUser(1, tcLiveInfo.userId, tcLiveInfo.userImg, tcLiveInfo.userName);
                    iv_plus.setVisibility(View.INVISIBLE);
                }
            });

            TextView txt_title = (TextView) view.findViewById(R.id.player_tv_troduce);
            txt_title.setText(tcLiveInfo.title);

            final TextView tv_heart_count = (TextView) view.findViewById(R.id.tv_heart_count);
            tv_heart_count.setText(String.valueOf(tcLiveInfo.likeCount));

            final ImageView iv_heart_pic = (ImageView) view.findViewById(R.id.iv_heart_pic);
            ImageView iv_share_pic = (ImageView) view.findViewById(R.id.iv_share_pic);

            iv_share_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare(tcLiveInfo.userName, tcLiveInfo.userImg, tcLiveInfo.title, ApiService.SHARE_URL + tcLiveInfo.fileId);
                }
            });
            img_avator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PersonalActivity.class);
                    intent.putExtra("nickName", tcLiveInfo.userName);
                    intent.putExtra("userId", tcLiveInfo.userId);
                    intent.putExtra("userImg", tcLiveInfo.userImg);
                    startActivity(intent);
                }
            });
            // Holds this page's like state, shared by the heart click handler and the query
            // callback. It keeps its default until the response arrives.
            final LikeInfoEntry likeInfo = new LikeInfoEntry();
            iv_heart_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the video is liked (1), this sends 0, shows the empty heart and
                    // decrements the count; otherwise it sends 1, shows the full heart and
                    // increments. A count of "12" on a liked video becomes "11". likeCount must
                    // parse as a long, or parseLong throws.
                    iLikePresenter.videoLikeOperate(likeInfo.getIsMyLikeVod() == 1 ? 0 : 1, tcLiveInfo.fileId);
                    iv_heart_pic.setImageResource(likeInfo.getIsMyLikeVod() == 1 ? R.mipmap.ic_heart_false : R.mipmap.ic_heart_true);
                    tcLiveInfo.likeCount = likeInfo.getIsMyLikeVod() == 1 ? String.valueOf(Long.parseLong(tcLiveInfo.likeCount) - 1) : String.valueOf(Long.parseLong(tcLiveInfo.likeCount) + 1);
                    tv_heart_count.setText(tcLiveInfo.likeCount);
                    // The state flips last because the lines above all read the old value.
                    likeInfo.setIsMyLikeVod(likeInfo.getIsMyLikeVod() == 1 ? 0 : 1);
                }
            });
            // Asks the server whether the signed-in user, whose id is read from SpUtil, follows
            // this publisher and likes this video. The reply is parsed with Gson into LikeEntry
            // and sets the follow icon, the stored state and the heart.
            OkGo.<String>post(ApiService.APP_URL + "isLikeUserVod")
                    .params("userId", SpUtil.getInstance().getString("userId"))
                    .params("likeFileId", tcLiveInfo.fileId)
                    .params("likeUserId", tcLiveInfo.userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.body() == null) return;
                            LikeEntry likeEntry = new Gson().fromJson(response.body(), LikeEntry.class);
                            if (likeEntry != null && likeEntry.getData() != null) {
                                iv_plus.setVisibility(likeEntry.getData().getIsMyLikeUser() == 1 ? View.INVISIBLE : View.VISIBLE);
                                likeInfo.setIsMyLikeUser(likeEntry.getData().getIsMyLikeUser());
                                likeInfo.setIsMyLikeVod(likeEntry.getData().getIsMyLikeVod());
                                iv_heart_pic.setImageResource(likeEntry.getData().getIsMyLikeVod() == 1 ? R.mipmap.ic_heart_true : R.mipmap.ic_heart_false);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });


            TextView txt_publisherName = (TextView) view.findViewById(R.id.player_tv_publisher_name);
            // An empty or literal "null" name falls back to the userId cut to 10 characters. A
            // name that passes isPhoneNumValid is shown masked.
            if (TextUtils.isEmpty(tcLiveInfo.userName) || "null".equals(tcLiveInfo.userName)){
                txt_publisherName.setText(TCUtils.getLimitString(tcLiveInfo.userId, 10));
            }else {
                txt_publisherName.setText(TCUtils.isPhoneNumValid(tcLiveInfo.userName) ? TCUtils.gethidePhoneNum(tcLiveInfo.userName) : tcLiveInfo.userName);
            }
            TextView videoReviewStatus = view.findViewById(R.id.tx_video_review_status);
            videoReviewStatus.setVisibility(View.GONE);
            TXCloudVideoView videoView = (TXCloudVideoView) view.findViewById(R.id.player_cloud_view);


            // The player is created last, bound to this page's video view, and started with
            // autoplay off.
            final PlayerInfo playerInfo = instantiatePlayerInfo(position);
            playerInfo.playerView = videoView;
            playerInfo.txVodPlayer.setPlayerView(videoView);
            playerInfo.txVodPlayer.startPlay(playerInfo.playURL);

            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Stops and forgets this position's player before its view is removed.
            destroyPlayerInfo(position);
            container.removeView((View) object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * One per live page: its player and view, the chosen URL, the publisher's userId, and the
     * adapter position. isBegin is set on the first I-frame and cleared only by clearAllVideos.
     */
    class PlayerInfo {
        public TXVodPlayer txVodPlayer;
        public View playerView;
        public String playURL;
        public boolean isBegin;
        public int pos;
        public String userId;
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    /**
     * Written by instantiatePlayerInfo each time a page is created.
     */
    private TXVodPlayer vodPlayer;
    /**
     * Loads video pages and hands them back through setVideoList.
     */
    private MVideoPresenter mVideoPresenter = new MVideoPresenter(this);
}
