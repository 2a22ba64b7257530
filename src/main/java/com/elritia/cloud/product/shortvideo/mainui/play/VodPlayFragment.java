/*
 * Runs a vertically swiping feed of short videos in which each page the pager keeps alive owns its
 * own TXVodPlayer. Video pages come from MVideoPresenter through refreshListView and arrive in
 * setVideoList, which appends them to mTCLiveInfoList and notifies MyPagerAdapter. The adapter
 * builds each page's views and a PlayerInfo whose player only loads, because autoplay is off. When
 * a page sits fully in view, the page transformer makes its player mTXVodPlayer, resumes it and
 * may request the next page. Lifecycle, hide, tap and phone-call callbacks all act on
 * mTXVodPlayer, and onDestroy stops every player and removes the listeners.
 */
package com.elritia.cloud.product.shortvideo.mainui.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class VodPlayFragment extends IBaseFragment implements ITXVodPlayListener, ILikeView, MVideoView, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "VodPlayFragment";

    private TXCloudVideoView mTXCloudVideoView;
    private ImageView mIvCover;
    private TextView mTvBack;

    private VerticalViewPager mVerticalViewPager;
    private MyPagerAdapter mPagerAdapter;

    /**
     * Index of the selected page, written by onPageSelected and read by the page transformer,
     * getItemPosition and nextPage; it is also an index into mTCLiveInfoList.
     */
    private int mCurrentPosition;
    /**
     * Backing list of the pager; page position N shows element N, and the same video can appear
     * many times after short pages are repeated.
     */
    private List<TCVideoInfo> mTCLiveInfoList = new ArrayList<>();
    /**
     * Page selected at startup by initPlayerSDK; onCreateView resets it to 0.
     */
    private int mInitTCLiveInfoPosition = 0;
    /**
     * Holds the player most recently built by instantiatePlayerInfo; the per-page players are
     * tracked in the adapter's playerInfoList.
     */
    private TXVodPlayer vodPlayer;
    /**
     * Player of the page on screen; pause, resume, tap handling and the filtering in onPlayEvent
     * all compare against this reference.
     */
    private TXVodPlayer mTXVodPlayer;
    private Object object = new Object();
    private ILikePresenter iLikePresenter = new ILikePresenter(this);
    /**
     * Set when an AttentionBean event arrives and consumed in onResume, which then rebuilds the
     * current page instead of simply resuming it.
     */
    private boolean isNeedreFresh = false;
    private List<TCVideoInfo> tempList = new ArrayList<>();
    /**
     * Mirrors the last onHiddenChanged value so onResume does not restart playback while the
     * fragment is hidden.
     */
    private boolean isHidden = false;
    private String currentUserId;//当前对应的返回观看数据的userid
    private MVideoPresenter mVideoPresenter = new MVideoPresenter(this);
    /**
     * Page index sent to the presenter; it starts at 1 in onCreateView and nextPage increments it
     * before each further request.
     */
    private int pageNumber;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used on ACTION_UP to tell a tap from a
     * swipe.
     */
    private float downX, downY;
    /**
     * Pause indicator, shown by click2pause when it pauses and hidden again on the PLAY_BEGIN and
     * PLAY_LOADING events.
     */
    private ImageView iv_pause;

    /**
     * Receives events from every page's player, and with an offscreen limit of 2 up to five exist
     * at once, so branches that should affect only the visible page compare player with
     * mTXVodPlayer.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            int videoWidth = param.getInt(TXLiveConstants.EVT_PARAM1, 0);
            int videoHeight = param.getInt(TXLiveConstants.EVT_PARAM2, 0);
            // Example: a 1280x720 stream renders landscape, while 720x1280, or equal sides such as
            // the 0x0 defaults, render portrait.
            if (videoWidth > videoHeight)
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
            else
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // Loop playback still counts as a normal view. The finished player's URL is matched
            // against each entry's playUrl or hls_play_url, and the first match reports one play.
            for (int i = 0; i < mTCLiveInfoList.size(); i++) {
                TCVideoInfo liveInfo = mTCLiveInfoList.get(i);
                //循环播放 算正常观看
                PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(player);
                if (playerInfo != null && !TextUtils.isEmpty(playerInfo.playURL)) {
                    if (playerInfo.playURL.equals(liveInfo.playUrl) || playerInfo.playURL.equals(liveInfo.hls_play_url)) {
                        addPlayTimes(liveInfo.fileId);
                        break;
                    }
                }
            }
            // Resumes mTXVodPlayer, the player on screen, so the visible page loops rather than
            // whichever player reported the end.
            restartPlay();
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            PlayerInfo info = mPagerAdapter.findPlayerInfo(player);
            if (info != null) {
                // Records that a frame has been decoded; the PLAY_BEGIN branch waits for this
                // before taking the user id and hiding the cover.
                info.isBegin = true;
            }
            //第一次开始播放視頻，封面图消失
            if (mTXVodPlayer == player) {
                mIvCover.setVisibility(View.GONE);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            // Autoplay is off, so startPlay only prepares; only the visible player resumes here,
            // and neighbouring pages stay paused until the transformer resumes them.
            if (mTXVodPlayer == player) mTXVodPlayer.resume();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            iv_pause.setVisibility(View.INVISIBLE);
            PlayerInfo info = mPagerAdapter.findPlayerInfo(player);
            // A PLAY_BEGIN before the first I-frame leaves the cover visible and currentUserId
            // unchanged.
            if (info != null && info.isBegin) {
                currentUserId = info.userId;
                mIvCover.setVisibility(View.GONE);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            iv_pause.setVisibility(View.INVISIBLE);
        } else if (event < 0) {
            if (mTXVodPlayer == player) {
                TXLog.i(TAG, "onPlayEvent, event prepared, player = " + player);
                String errStr = null;
                switch (event) {
                    // For -2301 and for codes not listed, errStr stays null and the log line
                    // prints null.
                    case -2301:
                        break;
                    case TXLiveConstants.PLAY_ERR_GET_RTMP_ACC_URL_FAIL:
                        errStr = "获取加速拉流地址失败";
                        break;
                    case TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND:
                        errStr = "文件不存在";
                        break;
                    case TXLiveConstants.PLAY_ERR_HEVC_DECODE_FAIL:
                        errStr = "h265解码失败";
                        break;
                    case TXLiveConstants.PLAY_ERR_HLS_KEY:
                        errStr = "HLS解密key获取失败";
                        break;
                    case TXLiveConstants.PLAY_ERR_GET_PLAYINFO_FAIL:
                        errStr = "获取点播文件信息失败";
                        break;
                    default:
                        break;
                }
                Logger.e("播放失败::::" + errStr);
            }
            // Uses a network-lost message when NetworkUtils reports no connection, otherwise shows
            // the raw event code.
            if (!NetworkUtils.isConnected()) showErr("网络断开");
            else showErr("event:" + event);
        }
    }


    /**
     * Lists shorter than 30 are multiplied in place: 100 copies of the original are appended to
     * mData itself. Example: 5 items give a tempList of 500, mData grows to 505 and all 505 are
     * added. The adapter is not notified here, unlike setVideoList.
     */
    public void setVideos(List<TCVideoInfo> mData) {
        //为保证滑动效果，当数据数小于30时，将数据复制多份
        if (mData.size() < 30) {
            List<TCVideoInfo> tempList = new ArrayList<>();
            for (int i = 0; i < 100; i++)
                tempList.addAll(mData);
            mData.addAll(tempList);
        }
        mTCLiveInfoList.addAll(mData);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_play, container, false);
        mInitTCLiveInfoPosition = 0;
        pageNumber = 1;
        // initViews must run first because initPlayerSDK uses mVerticalViewPager; on first
        // creation mTXVodPlayer is still null, so the phone listener starts with an empty
        // reference until the transformer sets one.
        initViews(contentView);
        initPlayerSDK();
        initPhoneListener();
        registerBroadast();
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return contentView;
    }

    /**
     * Any AttentionBean post only marks the data stale; the refresh itself is deferred to
     * onResume.
     */
    @Subscribe
    public void getEventBus(AttentionBean attentionBean) {
        isNeedreFresh = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view registers again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registered on the activity in registerBroadast and unregistered in onDestroy.
     */
    private NetBroadcastReceiver receiver;

    /**
     * Listens for connectivity changes; the listener reacts only to a disconnect, by showing an
     * error, and does nothing on reconnect.
     */
    private void registerBroadast() {
        receiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(receiver, filter);
        receiver.setNetConnectedListener(new NetBroadcastReceiver.NetConnectedListener() {
            @Override
            public void netContent(boolean isConnected) {
                if (!isConnected) showErr("网络断开");
            }
        });
    }

    /**
     * Pauses or resumes only the visible player, and keeps isHidden for onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        Logger.d("====onHiddenChanged===" + hidden);
        if (!hidden) {
            Logger.d("fragment显示出来了 开始播放视频 ");
            if (mTXVodPlayer != null)
                mTXVodPlayer.resume();
        } else {
            if (mTXVodPlayer != null)
                mTXVodPlayer.pause();
        }
    }

    /**
     * Requests page pageNumber; results come back asynchronously through setVideoList.
     */
    private void refreshListView(boolean isFirstLoad) {
        mVideoPresenter.getVideoList(getContext(), 1, pageNumber, "", isFirstLoad, false);
    }

    private PhoneStateListener mPhoneListener = null;

    /**
     * Creates the listener once and subscribes it to call-state changes through the application
     * context; onDestroy unsubscribes it with LISTEN_NONE.
     */
    private void initPhoneListener() {
        if (mPhoneListener == null)
            mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        TelephonyManager tm = (TelephonyManager) getActivity().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View view) {
        mTXCloudVideoView = (TXCloudVideoView) view.findViewById(R.id.player_cloud_view);
        mIvCover = (ImageView) view.findViewById(R.id.player_iv_cover);
        iv_pause = (ImageView) view.findViewById(R.id.iv_pause);
        mTvBack = (TextView) view.findViewById(R.id.player_tv_back);
        ImageView iv_search = (ImageView) view.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoSearchActivity.class);
                startActivity(intent);
            }
        });

        //返回
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mVerticalViewPager = (VerticalViewPager) view.findViewById(R.id.vertical_view_pager);
        // Keeps two pages alive on each side of the current one, so each of those pages already
        // has a loaded player when it is reached.
        mVerticalViewPager.setOffscreenPageLimit(2);
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                TXLog.i(TAG, "mVerticalViewPager, onPageSelected position = " + pos);
                mCurrentPosition = pos;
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
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getRawX();
                        downY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //位移小于5像素视为点击，切换暂停/播放
                        float moveX = motionEvent.getRawX();
                        float moveY = motionEvent.getRawY();
                        // Example: down at (100,200) and up at (103,198) gives deltas 3 and 2, a
                        // tap; up at (100,260) is a swipe. Returning true only for a tap consumes
                        // it, and false leaves swiping to the pager.
                        if (Math.abs(moveX - downX) < 5 && Math.abs(moveY - downY) < 5) {
                            click2pause();
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Position 0 means the page sits fully in view, and this can be reported
                // repeatedly for the same page. The player is looked up by mCurrentPosition rather
                // than from page, so it relies on onPageSelected having run.
                if (position == 0) {
                    ViewGroup viewGroup = (ViewGroup) page;
                    // Rebinds the fragment-level cover and video view to this page so
                    // PLAY_EVT_RCV_FIRST_I_FRAME hides the right cover.
                    mIvCover = (ImageView) viewGroup.findViewById(R.id.player_iv_cover);
                    mTXCloudVideoView = (TXCloudVideoView) viewGroup.findViewById(R.id.player_cloud_view);
                    PlayerInfo info = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                    if (info != null) {
                        Logger.d("position::" + position + "开始播放？" + info.playURL + "，mCurrentPosition" + mCurrentPosition);
                        info.txVodPlayer.resume();
                        mTXVodPlayer = info.txVodPlayer;
                        // A weak reference keeps the listener from holding a destroyed player.
                        if (mPhoneListener != null) ((TXPhoneStateListener) mPhoneListener).mPlayer = new WeakReference<>(mTXVodPlayer);
                        nextPage();
                    }
                }
            }
        });

        mPagerAdapter = new MyPagerAdapter();
        // The adapter is attached after the listeners and transformer are set.
        mVerticalViewPager.setAdapter(mPagerAdapter);
    }


    /**
     * 滑到最后一个视频时加载下一页
     */
    private void nextPage() {
        Logger.d("视频个数::" + (mTCLiveInfoList.size() - 1));
        // Example: with 1000 entries, reaching position 999 raises pageNumber to 2 and requests
        // the next page.
        if (mCurrentPosition != -1 && mCurrentPosition >= mTCLiveInfoList.size() - 1) {
            pageNumber++;
            refreshListView(false);
        }
    }


    /**
     * 获取视频数据|请求回调
     *
     * @param infoList
     * @param isRefresh
     */
    @Override
    public void setVideoList(List<TCVideoInfo> infoList, boolean isRefresh) {
        // Example: with an empty list, 10 new items give 10 entries. Then 99 copies of this page
        // are appended, giving 1000 entries.
        mTCLiveInfoList.addAll(infoList);
        // Notifies once for the real items and again in the branch below after the copies are
        // appended.
        updatePageInfo();
        //为保证滑动效果，当数据数小于30时，将数据复制多份
        if (infoList.size() < 30) {
            List<TCVideoInfo> tempList = new ArrayList<>();
            for (int i = 0; i < 99; i++)
                tempList.addAll(infoList);
            mTCLiveInfoList.addAll(tempList);
            updatePageInfo();
        }
    }

    public void updatePageInfo() {
        // Does nothing until initViews has created the adapter. Each notify also calls
        // getItemPosition, which rebuilds the current page.
        if (mPagerAdapter != null) mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * 清空视频数据
     */
    public void clearAllVideos() {
        // Stops and removes every PlayerInfo; the pages' views and mTCLiveInfoList are left
        // untouched.
        if (mPagerAdapter != null && mPagerAdapter.playerInfoList != null)
            for (int i = 0; i < mPagerAdapter.playerInfoList.size(); i++) {
                PlayerInfo playerInfo = mPagerAdapter.playerInfoList.get(i);
                // A null entry ends the whole method, so entries after it stay in the list.
                if (playerInfo == null) return;
                playerInfo.isBegin = false;
                playerInfo.txVodPlayer.stopPlay(true);
                mPagerAdapter.playerInfoList.remove(playerInfo);
                // Compensates for the removal: after removing index 0 the next entry moves to
                // index 0, and without this it would be skipped.
                i--;
            }
    }


    /**
     * 重新开始播放
     */
    private void restartPlay() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The video view is resumed only while the fragment is visible.
        if (mTXCloudVideoView != null && !isHidden)
            mTXCloudVideoView.onResume();
        if (mTXVodPlayer != null) {
            if (!isHidden) {
                if (isNeedreFresh) {//关注或取消关注会发送数据回来 ,修改观看播放的数据的关注图标
                    isNeedreFresh = false;
                    // getItemPosition returns POSITION_NONE for the current page, so that page is
                    // rebuilt with fresh attention and like state and a new player, instead of
                    // resuming the old one.
                    if (mPagerAdapter != null) mPagerAdapter.notifyDataSetChanged();
                } else {
                    mTXVodPlayer.resume();
                }
            }
        }
    }


    @Override
    public void onPause() {
        // Pauses whether or not the fragment is hidden.
        super.onPause();
        Logger.d("====onPause=====");
        if (mTXCloudVideoView != null)
            mTXCloudVideoView.onPause();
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

        // Stops only the visible player; the adapter's onDestroy then stops every other page's
        // player.
        stopPlay(true);
        if (mPagerAdapter != null) mPagerAdapter.onDestroy();
        mTXVodPlayer = null;

        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getActivity().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
        // Removes the connectivity receiver registered on the same activity in registerBroadast.
        if (receiver != null) getActivity().unregisterReceiver(receiver);
    }

    /**
     * Acts only on mTXVodPlayer and does nothing when no page has been shown yet.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(clearLastFrame);
        }
    }

    /**
     * Toggles on the player's own isPlaying state, so the indicator follows what the player
     * actually does.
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
     * Reports one view of fileId through TCUserMgr's "vodView" request; both outcomes are ignored
     * and JSON errors are only printed. It runs on each PLAY_EVT_PLAY_END, so every completed loop
     * counts.
     */
    public void addPlayTimes(String fileId) {
        try {
            JSONObject jsonRes = new JSONObject();
            jsonRes.put("times", "1");//播放次数
            jsonRes.put("fileId", fileId);//视频的fileId
            TCUserMgr.getInstance().request("vodView", jsonRes, new TCUserMgr.HttpCallback("vodView", new TCUserMgr.Callback() {
                @Override
                public void onFailure(int code, String msg) {
                }

                @Override
                public void onSuccess(JSONObject data) {
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects only the first page; players are created lazily as the adapter instantiates pages.
     */
    private void initPlayerSDK() {
        mVerticalViewPager.setCurrentItem(mInitTCLiveInfoPosition);
    }


    /**
     * 视频界面适配器
     */
    class MyPagerAdapter extends PagerAdapter {

        /**
         * One entry per instantiated page, added in instantiatePlayerInfo and removed in
         * destroyPlayerInfo, clearAllVideos or onDestroy.
         */
        ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

        /**
         * Builds a fresh player per page: portrait, full-fill rendering, this fragment as
         * listener, and a cache of up to five items in a "videocache" folder on external storage.
         */
        protected PlayerInfo instantiatePlayerInfo(int pos) {
            PlayerInfo playerInfo = new PlayerInfo();
            vodPlayer = new TXVodPlayer(getActivity());
            vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            vodPlayer.setVodListener(VodPlayFragment.this);
            //配置点播播放器
            TXVodPlayConfig config = new TXVodPlayConfig();
            config.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/videocache");
            config.setAutoRotate(true);
            config.setSmoothSwitchBitrate(true);
            config.setMaxCacheItems(5);
            //设置配置
            vodPlayer.setConfig(config);
            // With autoplay off, startPlay in instantiateItem only loads the stream, and playback
            // begins on an explicit resume.
            vodPlayer.setAutoPlay(false);

            TCVideoInfo liveInfo = mTCLiveInfoList.get(pos);
            // Prefers the HLS URL; example: hls_play_url "" and playUrl "a.mp4" give "a.mp4".
            playerInfo.playURL = TextUtils.isEmpty(liveInfo.hls_play_url) ? liveInfo.playUrl : liveInfo.hls_play_url;
            playerInfo.txVodPlayer = vodPlayer;
            playerInfo.userId = liveInfo.userId;
            playerInfo.pos = pos;
            playerInfoList.add(playerInfo);
            return playerInfo;
        }

        /**
         * Repeats the lookup until none is left, so every entry with this position is stopped and
         * removed, not only the first.
         */
        protected void destroyPlayerInfo(int position) {
            for (; ; ) {
                PlayerInfo playerInfo = findPlayerInfo(position);
                if (playerInfo == null) break;
                playerInfo.txVodPlayer.stopPlay(true);
                playerInfoList.remove(playerInfo);
                TXCLog.d(TAG, "destroyPlayerInfo " + position);
            }
        }

        /**
         * Linear scan that returns the first entry with this page position, or null.
         */
        public PlayerInfo findPlayerInfo(int pos) {
            for (int i = 0; i < playerInfoList.size(); ++i) {
                PlayerInfo playerInfo = playerInfoList.get(i);
                if (playerInfo.pos == pos)
                    return playerInfo;
            }
            return null;
        }

        /**
         * Maps an event's player back to its page by reference equality; returns null for a player
         * already removed.
         */
        public PlayerInfo findPlayerInfo(TXVodPlayer txVodPlayer) {
            for (int i = 0; i < playerInfoList.size(); ++i) {
                PlayerInfo playerInfo = playerInfoList.get(i);
                if (playerInfo.txVodPlayer == txVodPlayer)
                    return playerInfo;
            }
            return null;
        }

        /**
         * Stops every remaining player before clearing the list.
         */
        public void onDestroy() {
            for (PlayerInfo playerInfo : playerInfoList) {
                playerInfo.txVodPlayer.stopPlay(true);
            }
            playerInfoList.clear();
        }

        /**
         * The tag holds the position set in instantiateItem. Example: with mCurrentPosition 4, a
         * notify rebuilds the page tagged 4 and keeps pages 2, 3, 5 and 6.
         */
        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            int pos = (int) view.getTag();
            if (mCurrentPosition == pos) return POSITION_NONE;
            return POSITION_UNCHANGED;
        }

        @Override
        public int getCount() {
            return (mTCLiveInfoList == null) ? 0 : mTCLiveInfoList.size();
        }

        /**
         * Builds one page: binds the cover, avatar, attention, like, share and name views, then
         * creates and loads the page's player and adds the view to the container.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            final TCVideoInfo tcLiveInfo = mTCLiveInfoList.get(pos);
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_player_content, null);
            // getItemPosition reads this tag to decide whether the page is rebuilt.
            itemView.setTag(pos);
            itemView.setId(pos);

            ImageView mIvCover = (ImageView) itemView.findViewById(R.id.player_iv_cover);
            TCUtils.blurBgPic(getActivity(), mIvCover, tcLiveInfo.frontCover, R.mipmap.bg_ugc);
            CircleImageView player_civ_avatar = (CircleImageView) itemView.findViewById(R.id.player_civ_avatar);//头像
            Glide.with(getContext()).load(tcLiveInfo.userImg).into(player_civ_avatar);

            final ImageView iv_plus = (ImageView) itemView.findViewById(R.id.iv_plus);
            // Initial state from the list data; the isLikeUserVod reply below can overwrite it.
            if (tcLiveInfo.isAttention) {//是不是已经关注
                iv_plus.setVisibility(View.INVISIBLE);
            } else {
                iv_plus.setVisibility(View.VISIBLE);
            }
            iv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iLikePresenter.attentionUser(1, tcLiveInfo.userId, tcLiveInfo.userImg, tcLiveInfo.userName);
                    // Hides the button at once without waiting for the request's result.
                    iv_plus.setVisibility(View.INVISIBLE);
                }
            });

            final TextView tv_heart_count = (TextView) itemView.findViewById(R.id.tv_heart_count);//点赞数
            TextView player_tv_troduce = (TextView) itemView.findViewById(R.id.player_tv_troduce);//简介
            player_tv_troduce.setText(tcLiveInfo.title);
            tv_heart_count.setText(String.valueOf(tcLiveInfo.likeCount)); //点赞次数
            final ImageView iv_heart_pic = (ImageView) itemView.findViewById(R.id.iv_heart_pic);//点赞
            ImageView iv_share_pic = (ImageView) itemView.findViewById(R.id.iv_share_pic);//分享
            iv_share_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare(tcLiveInfo.userName, tcLiveInfo.userImg, tcLiveInfo.title, ApiService.SHARE_URL + tcLiveInfo.fileId);
                }
            });


            //头像进入个人中心
            player_civ_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PersonalActivity.class);
                    intent.putExtra("nickName", tcLiveInfo.userName);
                    intent.putExtra("userId", tcLiveInfo.userId);
                    intent.putExtra("userImg", tcLiveInfo.userImg);
                    startActivity(intent);
                }
            });


            // Per-page like state, kept apart from tcLiveInfo and filled by the isLikeUserVod
            // reply.
            final LikeInfoEntry likeEntryInfo = new LikeInfoEntry();//点赞返回的数据的对象
            iv_heart_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: liked with count "12" sends type 0, sets the empty heart and "11";
                    // not liked sends 1, the filled heart and "13". The state flips last because
                    // the lines before it read the old value.
                    int type = likeEntryInfo.getIsMyLikeVod() == 1 ? 0 : 1;
                    iLikePresenter.videoLikeOperate(type, tcLiveInfo.fileId);
                    int pictureResId = likeEntryInfo.getIsMyLikeVod() == 1 ? R.mipmap.ic_heart_false : R.mipmap.ic_heart_true;
                    iv_heart_pic.setImageResource(pictureResId);//修改本地数据
                    tcLiveInfo.likeCount = likeEntryInfo.getIsMyLikeVod() == 1 ? String.valueOf(Long.parseLong(tcLiveInfo.likeCount) - 1) : String.valueOf(Long.parseLong(tcLiveInfo.likeCount) + 1);//修改本地数据
                    tv_heart_count.setText(tcLiveInfo.likeCount);
                    likeEntryInfo.setIsMyLikeVod(likeEntryInfo.getIsMyLikeVod() == 1 ? 0 : 1);//修改本地数据
                }
            });
            //查询是否已关注用户及点赞视频
            OkGo.<String>post(ApiService.APP_URL + "isLikeUserVod")
                    .params("userId", SpUtil.getInstance().getString("userId"))
                    .params("likeFileId", tcLiveInfo.fileId)
                    .params("likeUserId", tcLiveInfo.userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Without a body there is nothing to parse and the page keeps its
                            // initial state.
                            if (response.body() == null) return;
                            LikeEntry likeEntry = new Gson().fromJson(response.body(), LikeEntry.class);
                            if (likeEntry != null && likeEntry.getData() != null) {
                                iv_plus.setVisibility(likeEntry.getData().getIsMyLikeUser() == 1 ? View.INVISIBLE : View.VISIBLE);
                                likeEntryInfo.setIsMyLikeUser(likeEntry.getData().getIsMyLikeUser());
                                likeEntryInfo.setIsMyLikeVod(likeEntry.getData().getIsMyLikeVod());
                                iv_heart_pic.setImageResource(likeEntry.getData().getIsMyLikeVod() == 1 ? R.mipmap.ic_heart_true : R.mipmap.ic_heart_false);
                            }
                        }
                    });

            TextView player_tv_publisher_name = (TextView) itemView.findViewById(R.id.player_tv_publisher_name);
            // The literal "null" counts as missing. A name TCUtils.isPhoneNumValid accepts goes
            // through TCUtils.gethidePhoneNum; without a name, userId is passed to
            // TCUtils.getLimitString with 10.
            if (!TextUtils.isEmpty(tcLiveInfo.userName) && !"null".equals(tcLiveInfo.userName)) {
                player_tv_publisher_name.setText(TCUtils.isPhoneNumValid(tcLiveInfo.userName) ? TCUtils.gethidePhoneNum(tcLiveInfo.userName) : tcLiveInfo.userName);
            } else {
                player_tv_publisher_name.setText(TCUtils.getLimitString(tcLiveInfo.userId, 10));
            }

            TextView tx_video_review_status = (TextView) itemView.findViewById(R.id.tx_video_review_status);
            tx_video_review_status.setVisibility(View.GONE);


            TXCloudVideoView playerView = (TXCloudVideoView) itemView.findViewById(R.id.player_cloud_view);
            PlayerInfo playerInfo = instantiatePlayerInfo(pos);
            playerInfo.playerView = playerView;
            playerInfo.txVodPlayer.setPlayerView(playerView);
            // Loads the stream into this page's view; playback starts when the transformer or the
            // PREPARED event resumes it.
            playerInfo.txVodPlayer.startPlay(playerInfo.playURL);

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Stops and forgets the page's player before its view leaves the container.
            destroyPlayerInfo(position);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Links a page position to its player and view; isBegin becomes true on the first decoded
     * frame.
     */
    class PlayerInfo {
        public int pos;
        public String playURL;
        public View playerView;
        public TXVodPlayer txVodPlayer;
        public String userId;
        public boolean isBegin;
    }


    private void showShare(String nickname, String head_portrait, String description, final String shareUrl) {
    }

    /**
     * Static so it holds no reference to the fragment; the transformer replaces mPlayer whenever
     * the visible page changes.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXVodPlayer> mPlayer;

        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Null if no player was set yet or it has been collected, in which case every state is
            // a no-op.
            TXVodPlayer player = mPlayer.get();
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: //空闲
                    if (player != null) {
                        player.setMute(false);
                    }
                    break;
                // Mutes while a call is ringing or active, and the idle case unmutes.
                case TelephonyManager.CALL_STATE_OFFHOOK://接听
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING: //响铃
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updateLikeList(ILikeEntry.DataBean dataBean, boolean isRefush) {

    }

    @Override
    public void stopRefush() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void isAttention(boolean isAttention) {

    }

    @Override
    public void funsLikesInfo(FunsLikesEntry funsLikesEntry) {

    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }
}
