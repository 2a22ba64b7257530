/*
 * Builds the home screen: initData binds every section view, wires click and scroll listeners,
 * then starts independent OkGo POST requests whose callbacks parse JSON with Gson or org.json and
 * rebuild one section each, such as the banners, a four-per-page icon grid, a text ticker and an
 * advert dialog. Responses arrive asynchronously, so sections fill in any order; pull-to-refresh
 * resets the grid paging fields and repeats every loader except the advert. Most taps open
 * WebViewActivity on a URL built from Api.H5_BASE_URL. The scan button starts a QR capture whose
 * result, when it carries a UUID, opens ScanLoginActivity.
 */
package com.elritia.cloud.product.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.cloud.base.XFragmentAdapter;
import cn.droidlover.cloud.imageloader.ILFactory;
import cn.droidlover.cloud.imageloader.ILoader;
import cn.droidlover.cloud.log.XLog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.ViewPagerAdapter;
import com.elritia.cloud.product.base.AppConstant;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseFragment;
import com.elritia.cloud.product.kit.AppKit;
import com.elritia.cloud.product.model.AdvertDataBean;
import com.elritia.cloud.product.model.ColumnBannerListBean;
import com.elritia.cloud.product.model.CommitteeOfExpertsBean;
import com.elritia.cloud.product.model.CultureTalentScoutBean;
import com.elritia.cloud.product.model.DailyRecommendBannerBean;
import com.elritia.cloud.product.model.Entity;
import com.elritia.cloud.product.model.HomeBannerListBean;
import com.elritia.cloud.product.model.HomeTabListBean;
import com.elritia.cloud.product.model.HorseRaceLampListBean;
import com.elritia.cloud.product.model.InformationBannerBean;
import com.elritia.cloud.product.model.ProcurementDemandBean;
import com.elritia.cloud.product.model.RecommendContainerBean;
import com.elritia.cloud.product.model.ShortVideoBean;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.HomePresent;
import com.elritia.cloud.product.ui.activity.LoginActivity;
import com.elritia.cloud.product.ui.activity.ScanLoginActivity;
import com.elritia.cloud.product.ui.activity.SearchActivity;
import com.elritia.cloud.product.ui.activity.WebViewActivity;
import com.elritia.cloud.product.utils.ScreenUtils;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.ChildViewPager;
import com.elritia.cloud.product.widget.CommitteeOfExpertsItemView;
import com.elritia.cloud.product.widget.CultureTalentScoutItemView;
import com.elritia.cloud.product.widget.MyDialog;
import com.elritia.cloud.product.widget.ProcurementDemand;
import com.elritia.cloud.product.widget.RecommendItem;
import com.elritia.cloud.product.widget.ShortVideoItemView;
import com.elritia.cloud.product.widget.SpUtil;
import com.elritia.cloud.product.widget.ToolbarScrollView;
import com.elritia.cloud.product.widget.TransparentScrollViewToolBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own header links and grid images through one onClick switch
 * on view id, and as the transparent toolbar's scroll-state listener.
 */
public class HomeFragment extends BaseFragment<HomePresent> implements View.OnClickListener, TransparentScrollViewToolBar.OnScrollStateListener {
    /**
     * Replaced by the list Gson returns whenever the home banner request succeeds with returnCode
     * 0; initBanner's click listener keeps the list it was handed.
     */
    private List<HomeBannerListBean.DataBean> mHomeBannerListBeans = new ArrayList<>();
    /**
     * Cleared and refilled in place by getColumnBannerList before the column banner pages are set,
     * so a repeat response replaces the entries rather than appending to them.
     */
    private List<ColumnBannerListBean> mColumnBannerListBeans = new ArrayList<>();
    private MZBannerView homeBanner;
    private LinearLayout committeeOfExperts;
    private static ImageView mImageView;

    /**
     * Hosts the icon grid, one entry of views per page; its page listener keeps positionNow, which
     * onClick needs to map a tapped slot to an item.
     */
    private ViewPager viewPager;
    /**
     * Created on the first successful tab response, then cleared before each rebuild so a refresh
     * inflates a fresh set of pages instead of adding to the old ones.
     */
    private ArrayList<View> views = null;
    /**
     * pageNum is static, so every HomeFragment instance shares it.
     */
    private static int pageNum = 1;
    /**
     * Passed to initListViews once per grid page with a post-increment, and put back to 1 by
     * pull-to-refresh.
     */
    private int count = 1;
    /**
     * Slot order for one grid page: index i pairs layout_img_id[i] with layout_tv_id[i], so slot 0
     * is img_1 with tv_1; the length of 4 is why callers pass 4 as the number of items per page.
     */
    private final int[] layout_img_id = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4};
    private final int[] layout_tv_id = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4};
    private ViewPagerAdapter adapter;
    /**
     * Index of the grid page now shown; onClick computes the item index as positionNow * 4 + slot,
     * and refresh resets it to 0.
     */
    private int positionNow;
    /**
     * Dot index selected before the latest page change, so onPageSelected can switch that dot back
     * to the unselected image.
     */
    private int oldPosition = 0;
    private LinearLayout dotsLayout;
    /**
     * Tab items from the last successful response, read by instantiated to fill slots and by
     * onClick to resolve a tap.
     */
    private List<HomeTabListBean.DataBean> homeTabData;
    private SmartRefreshLayout homeRefresh;
    private TextView tvSearch, tvScan;
    /**
     * Sent as the page size only by the daily recommendation request.
     */
    private String pageSize = "10";
    private MZBannerView dailyRecommendBanner;
    private ImageView dailyRecommendBannerImageView;
    private List<DailyRecommendBannerBean.DataBean> mDailyRecommendBannerBeans = new ArrayList<>();
    private TextBannerView horseRaceLamp;
    private List<String> horseRaceLampData;
    private List<HorseRaceLampListBean.DataBean> mHorseRaceLampListBeans = new ArrayList<>();
    private MZBannerView informationBanner;
    private ImageView informationBannerImg;
    private TextView informationBannerTitle;
    private List<InformationBannerBean.DataBean> mInformationListBeans = new ArrayList<>();
    private LinearLayout procurementDemandContainer;
    private TextView procurementDemandMore;
    /**
     * Demand list from the latest successful response; the view layer shows at most four of its
     * entries.
     */
    private List<ProcurementDemandBean.DataBean> mProcurementDemandBeans;
    private TextView committeeOfExpertsMore;
    private List<CommitteeOfExpertsBean.DataBean> mCommitteeOfExpertsBeans;
    private LinearLayout cultureTalentScout;
    private LinearLayout shortVideoContainer;
    private TextView dailyRecommendTv;
    private List<CultureTalentScoutBean> mCultureTalentScoutBeans = new ArrayList<>();
    private LinearLayout tradingDynamic;
    private LinearLayout informationContainer;
    private List<ShortVideoBean> mShortVideoBeans = new ArrayList<>();
    private LinearLayout recommendContainer;
    private List<RecommendContainerBean.DataBean> mRecommendContainerBeans;
    private ImageView logIcon;
    private List<HashMap<String, String>> data = new ArrayList<>();
    private MZBannerView columnBanner;
    private TabLayout columnTablayout;
    private ChildViewPager columnViewpager;
    /**
     * Tab titles in the same order as the four column-code maps built in initColumnTabData, so
     * title i labels the fragment made from map i.
     */
    private String[] columnTablayoutTitles = new String[]{"人气甄选", "供应企业", "特色非遗", "文化培训"};
    private List<Fragment> fragmentList = new ArrayList<>();
    private XFragmentAdapter mAdapter;
    /**
     * Tags the capture activity started from the scan button so onActivityResult handles only its
     * own result.
     */
    private static final int REQUEST_CODE_SCAN = 563;
    private TransparentScrollViewToolBar mTransparentToolBar;
    private ToolbarScrollView mMyScrollView;
    private LinearLayout llTop;
    /**
     * Banner height minus top bar height, measured once after layout and handed to the toolbar as
     * its scroll offset.
     */
    private int mHeadValue;
    /**
     * Adverts from the last successful advert response; only the last element is shown.
     */
    private List<AdvertDataBean.DataBean.AdvertisingVosBean> advertData;
    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initTransparentListener();

        initClickListener();
        getHomeBannerList();//首页滚动图
        getHomeTabList();//首页viewPager
        getDailyRecommendBannerList();//每日推荐
        getHorseRaceLampList();//跑马灯
        getInformationBanner();//资讯训练
        getprocurementDemandData();//采购需求
        getCommitteeOfExpertsData();//专家委员会
        getrecommendContainerData();//推荐资源列表
        getAdvert();
    }
    /**
     * Posts without parameters; on returnCode 0 with a non-empty advert list it opens the dialog
     * for the last advert, on another code it toasts the server's returnMsg, and on a network
     * error it toasts a fixed request-failed text.
     */
    private void getAdvert() {
        OkGo.<String>post(AppConstant.ADVERT).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                XLog.e("CommitteeOfExpertsData--->" + response.body());
                try {
                    // Parsing into a JSONObject first means a body that is not a JSON object
                    // throws JSONException, which the catch only prints, so Gson never sees it and
                    // nothing is shown; the other object-based loaders use the same guard.
                    JSONObject result = new JSONObject(response.body());
                    AdvertDataBean advertDataBean = new Gson().fromJson(response.body(), AdvertDataBean.class);
                    if (advertDataBean.getReturnCode() == 0) {
                        advertData = advertDataBean.getData().getAdvertisingVos();
                        if (advertData != null && advertData.size() > 0) {
                            // Takes the last entry: with three adverts the index is 3 - 1 = 2, and
                            // that entry's appImg and url feed the dialog.
                            showAdDialog(advertData.get(advertData.size() - 1).getAppImg(),advertData.get(advertData.size()-1).getUrl());
                        }
                    } else {
                        getvDelegate().toastShort(advertDataBean.getReturnMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                getvDelegate().toastShort("网络请求失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * 弹出广告对话框
     */
    private void showAdDialog(String imgUrl, final String url) {
        View view = View.inflate(context, R.layout.module_dialog_home_ads, null);
        final Dialog dialog = new MyDialog(context, 0, 0, view, R.style.DialogTheme);
        // Touches outside the content do not dismiss the dialog, leaving the three controls as the
        // on-screen ways out.
        dialog.setCanceledOnTouchOutside(false);
        ImageView adClose = (ImageView) view.findViewById(R.id.ad_close);
        ImageView adPic = (ImageView) view.findViewById(R.id.ad_pic);
        // The placeholder drawable is given for both Options slots, so the same image shows while
        // the picture loads and if loading fails.
        ILFactory.getLoader().loadNet(adPic, imgUrl, new ILoader.Options(R.drawable.placeholder, R.drawable.placeholder));
        TextView enter = (TextView) view.findViewById(R.id.enter);
        adClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        adPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.launch(context, url);
                dialog.cancel();
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.launch(context, url);
                dialog.cancel();
            }
        });
        // The window attributes are changed after setContentView and before show, so the size
        // computed below is in place when the dialog first appears.
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sizes the window from the default display: on a 1080 x 1920 screen the height is
        // (int)(1920 * 0.7) = 1344 px and the width (int)(1080 * 0.9) = 972 px, the casts dropping
        // any fraction.
        lp.height = (int) (display.getHeight() * 0.7);
        lp.width = (int) (display.getWidth() * 0.9);
        window.setAttributes(lp);
        dialog.show();
    }

    //推荐资源
    private void getrecommendContainerData() {
        OkGo.<String>post(AppConstant.RES_RECOMMEND)
                .params("resType", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("CommitteeOfExpertsData--->" + response.body());
                        try {
                            JSONObject result = new JSONObject(response.body());
                            RecommendContainerBean recommendContainerBean = new Gson().fromJson(response.body(), RecommendContainerBean.class);
                            if (recommendContainerBean.getReturnCode() == 0) {
                                mRecommendContainerBeans = recommendContainerBean.getData();
                                initRecommendContainerData(mRecommendContainerBeans);
                            } else {
                                getvDelegate().toastShort(recommendContainerBean.getReturnMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("网络请求失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Rebuilds the container from scratch, one RecommendItem per entry in list order, each created
     * with the entry's enName and given its name, id and appLink.
     */
    private void initRecommendContainerData(List<RecommendContainerBean.DataBean> mRecommendContainerBeans) {
        // Removing the old children first keeps a refresh from stacking a second copy of every
        // item.
        recommendContainer.removeAllViews();
        for (int i = 0; i < mRecommendContainerBeans.size(); i++) {
            RecommendItem ricommendItem = new RecommendItem(context, mRecommendContainerBeans.get(i).getEnName());
            ricommendItem.setTitle(mRecommendContainerBeans.get(i).getName());
            // Concatenating with an empty string turns the id into text, and a null value would
            // become the string null.
            ricommendItem.setId("" + mRecommendContainerBeans.get(i).getId());
            ricommendItem.setAppLink("" + mRecommendContainerBeans.get(i).getAppLink());
            recommendContainer.addView(ricommendItem);
            ricommendItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * 获取专家委员会列表
     */
    private void getCommitteeOfExpertsData() {
        OkGo.<String>post(AppConstant.RES_COMMITTEE_OF_EXPERTS)
                .params("userLevel1", "")
                .params("userLevel2", "")
                .params("pageSize", "10")
                .params("pageNumber", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("CommitteeOfExpertsData--->" + response.body());
                        try {
                            JSONObject result = new JSONObject(response.body());
                            CommitteeOfExpertsBean committeeOfExpertsBean = new Gson().fromJson(response.body(), CommitteeOfExpertsBean.class);
                            if (committeeOfExpertsBean.getReturnCode() == 0) {
                                mCommitteeOfExpertsBeans = committeeOfExpertsBean.getData();
                                initCommitteeOfExpertsData(mCommitteeOfExpertsBeans);
                            } else {
                                getvDelegate().toastShort(committeeOfExpertsBean.getReturnMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("网络请求失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Lays out one CommitteeOfExpertsItemView per expert in a single row, all sharing one
     * LayoutParams with a fixed width and the divider margin; tapping an item opens expertsDetails
     * with that expert's id.
     */
    private void initCommitteeOfExpertsData(final List<CommitteeOfExpertsBean.DataBean> committeeOfExpertsBeans) {
        committeeOfExperts.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width unit is (screen width + 40dp) / 9 and each item gets three units: on a 1080 px
        // screen where 40dp maps to 120 px, w = 1200 / 9 = 133 and the item width is 399 px.
        int w = (ScreenUtils.getScreenWidth(context) + ScreenUtils.dip2px(context, 40)) / 9;
        // An empty list sets the margin to 0 and the loop adds nothing; otherwise every item, the
        // first included, gets the home_divide_width offset on its left.
        if (committeeOfExpertsBeans.size() == 0) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.home_divide_width);
        }
        layoutParams.width = w * 3;
        for (int i = 0; i < committeeOfExpertsBeans.size(); i++) {
            CommitteeOfExpertsItemView expertsView = new CommitteeOfExpertsItemView(context);
            expertsView.setImg(committeeOfExpertsBeans.get(i).getUserPicUrl());
            expertsView.setTitle(committeeOfExpertsBeans.get(i).getNickName());
            committeeOfExperts.addView(expertsView, layoutParams);
            // The listener needs an effectively final copy of the loop index; it resolves against
            // the list passed to this call, so each item opens the expert it was built from.
            final int finalI = i;
            expertsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.launch(context, Api.H5_BASE_URL + "expertsDetails?id=" + (committeeOfExpertsBeans.get(finalI)).getId());
                }
            });
        }

    }

    /**
     * Only search and scan are wired here; the more links, trading, information and logo views get
     * the fragment as listener in initView, and grid images get it in instantiated.
     */
    private void initClickListener() {
        tvSearch.setOnClickListener(this);
        tvScan.setOnClickListener(this);
    }

    /**
     * 获取栏目banner
     */
    private void getColumnBannerList() {
        OkGo.<String>post(AppConstant.RES_COLUMN_BANNER)
                .params("recommendColumn", "RES_RECOMMEND_COL_25")
                .params("pageSize", "10")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("ColumnBanner:" + response.body());
                        try {
                            JSONArray jsonArray = new JSONArray(response.body());
                            // The list is cleared before parsing, and getString throws on a
                            // missing key, so an element without appPosterUrl stops the loop with
                            // only the earlier entries kept and skips initColumnBanner.
                            mColumnBannerListBeans.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                                ColumnBannerListBean columnBannerListBean = new ColumnBannerListBean();
                                columnBannerListBean.setAppPosterUrl(jsonObject1.getString("appPosterUrl"));
                                mColumnBannerListBeans.add(columnBannerListBean);
                            }
                            initColumnBanner(mColumnBannerListBeans);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("网络请求失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Configures the column banner: a tap toasts the page index, the indicator is hidden, and each
     * page inflates banner_item and loads the poster with Glide.
     */
    private void initColumnBanner(List<ColumnBannerListBean> mColumnBannerListBeans) {
        columnBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                Toast.makeText(context, "点击：" + i, Toast.LENGTH_SHORT).show();
            }
        });
        columnBanner.setIndicatorVisible(false);
        columnBanner.setPages(mColumnBannerListBeans, new MZHolderCreator<MZViewHolder<ColumnBannerListBean>>() {
            @Override
            public MZViewHolder<ColumnBannerListBean> createViewHolder() {
                return new MZViewHolder<ColumnBannerListBean>() {

                    @Override
                    public View createView(Context context) {
                        // 返回页面布局
                        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
                        mImageView = (ImageView) view.findViewById(R.id.banner_image);
                        return view;
                    }

                    @Override
                    public void onBind(Context context, int position, ColumnBannerListBean data) {
                        // 数据绑定
                        Glide.with(context).load(data.getAppPosterUrl()).into(mImageView);
                    }
                };
            }
        });
        // Starts auto-play once the pages and holder are set.
        columnBanner.start();
    }

    /**
     * Reads a bare JSON array of talent-scout entries, copying appPosterUrl, id and title into
     * fresh beans before rendering; as with the column banner, a missing key ends the loop after
     * the clear and skips the rebuild.
     */
    private void getCultureTalentScoutData() {
        OkGo.<String>post(AppConstant.RES_CULTURE_TALENT_SCOUT)
                .params("recommendColumn", "RES_RECOMMEND_COL_40")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("tab--->" + response.body());
                        try {
                            JSONArray jsonArray = new JSONArray(response.body());
                            mCultureTalentScoutBeans.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                                CultureTalentScoutBean cultureTalentScoutBean = new CultureTalentScoutBean();
                                cultureTalentScoutBean.setAppPosterUrl(jsonObject1.getString("appPosterUrl"));
                                cultureTalentScoutBean.setId(jsonObject1.getString("id"));
                                cultureTalentScoutBean.setTitle(jsonObject1.getString("title"));
                                mCultureTalentScoutBeans.add(cultureTalentScoutBean);
                            }
                            initCultureTalentScoutData(mCultureTalentScoutBeans);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("网络请求失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Lays out one CultureTalentScoutItemView per entry with shared params; a tap opens
     * shortvideoDetail with the tapped entry's id.
     */
    private void initCultureTalentScoutData(final List<CultureTalentScoutBean> mCultureTalentScoutBeans) {
        cultureTalentScout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Two items per screen width: w = (screen - 38dp) / 2, so on a 1080 px screen where 38dp
        // maps to 114 px each item is 483 px wide.
        int w = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 38)) / 2;
        layoutParams.width = w;
        if (mCultureTalentScoutBeans.size() == 0) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.home_divide_width);
        }
        for (int i = 0; i < mCultureTalentScoutBeans.size(); i++) {
            CultureTalentScoutItemView talentItem = new CultureTalentScoutItemView(context);
            talentItem.setImg(mCultureTalentScoutBeans.get(i).getAppPosterUrl());
            talentItem.setTitle(mCultureTalentScoutBeans.get(i).getTitle());
            cultureTalentScout.addView(talentItem, layoutParams);
            final int finalI = i;
            talentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.launch(context, Api.H5_BASE_URL + "shortvideoDetail?id=" + (mCultureTalentScoutBeans.get(finalI)).getId());
                }
            });
        }
    }

    /**
     * Reads a bare JSON array of short videos, copying only appPosterUrl and id into each bean,
     * then rebuilds the short video row.
     */
    private void getShortVideoData() {
        OkGo.<String>post(AppConstant.RES_SHORT_VIDEO)
                .params("recommendColumn", "RES_RECOMMEND_COL_28")
                .params("pageSize", "10")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("tab--->" + response.body());
                        try {
                            JSONArray jsonArray = new JSONArray(response.body());
                            mShortVideoBeans.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                                ShortVideoBean shortVideoBean = new ShortVideoBean();
                                shortVideoBean.setAppPosterUrl(jsonObject1.getString("appPosterUrl"));
                                shortVideoBean.setId(jsonObject1.getString("id"));
                                mShortVideoBeans.add(shortVideoBean);
                            }
                            initShortVideoData(mShortVideoBeans);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("网络请求失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Uses the same three-ninths width rule as the expert row, (screen + 40dp) / 9 * 3, and opens
     * shortvideoDetail with the tapped entry's id.
     */
    private void initShortVideoData(List<ShortVideoBean> mShortVideoBeans) {
        shortVideoContainer.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int w = (ScreenUtils.getScreenWidth(context) + ScreenUtils.dip2px(context, 40)) / 9;
        if (mShortVideoBeans.size() == 0) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.home_divide_width);
        }
        layoutParams.width = w * 3;
        for (int i = 0; i < mShortVideoBeans.size(); i++) {
            ShortVideoItemView videoItem = new ShortVideoItemView(context);
            videoItem.setImg(mShortVideoBeans.get(i).getAppPosterUrl());
            videoItem.setTitle(mShortVideoBeans.get(i).getTitle());
            shortVideoContainer.addView(videoItem, layoutParams);
            final int finalI = i;
            videoItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.launch(context, Api.H5_BASE_URL + "shortvideoDetail?id=" + (mShortVideoBeans.get(finalI)).getId());
                }
            });
        }
    }

    /**
     * 获取采购需求列表
     */
    private void getprocurementDemandData() {
        OkGo.<String>post(AppConstant.RES_PROCUREMENT_DEMAND)

                .params("resType", "demand")
                .params("pageNumber", "1")
                .params("pageSize", "4")/*每页要返回的记录数*/
                .params("order", "3")
                .params("orderFlag", "1")

                .params("catId", "")/*分类id*/
                .params("onlineStatus", "1")

                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("tab--->" + response.body());
                        try {
                            JSONObject result = new JSONObject(response.body());
                            ProcurementDemandBean procurementDemandBean = new Gson().fromJson(response.body(), ProcurementDemandBean.class);
                            if (procurementDemandBean.getReturnCode() == 0) {
                                mProcurementDemandBeans = procurementDemandBean.getData();
                                initProcurementDemandData(mProcurementDemandBeans);
                            } else {
                                getvDelegate().toastShort(procurementDemandBean.getReturnMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("网络请求失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Renders at most four demand rows even if the server returns more: Math.min(6, 4) gives four
     * rows and Math.min(2, 4) gives two; each row opens demandetails with its resId.
     */
    private void initProcurementDemandData(final List<ProcurementDemandBean.DataBean> mProcurementDemandBeans) {
        procurementDemandContainer.removeAllViews();
        for (int i = 0; i < Math.min(mProcurementDemandBeans.size(), 4); i++) {
            ProcurementDemand procurementDemand = new ProcurementDemand(context);
            procurementDemand.setTitle(mProcurementDemandBeans.get(i).getResName());
            // Rows with an empty createTime get neither a date nor a today marker; the others show
            // the first ten characters, which the code treats as a yyyy-MM-dd date.
            if (Tools.notEmpty(mProcurementDemandBeans.get(i).getCreateTime())) {
                procurementDemand.setTime(mProcurementDemandBeans.get(i).getCreateTime().substring(0, 10));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Today's date is formatted with the same pattern in the device's default time
                // zone, so the marker shows only when the two ten-character strings match exactly.
                if (sdf.format(new Date(System.currentTimeMillis())).equals(mProcurementDemandBeans.get(i).getCreateTime().substring(0, 10))) {
                    procurementDemand.showNow(true);
                } else {
                    procurementDemand.showNow(false);
                }
            }
            procurementDemandContainer.addView(procurementDemand);
            final int finalI = i;
            procurementDemand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.launch(context, Api.H5_BASE_URL + "demandetails?id=" + (mProcurementDemandBeans.get(finalI)).getResId());
                }
            });
        }
    }

    /**
     * Requests online information items and keeps only those whose resCatid is 88 before building
     * the banner.
     */
    private void getInformationBanner() {
        OkGo.<String>post(AppConstant.RES_INFORMATION_BANNER)

                .params("onlineStatus", "1")

                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("tab--->" + response.body());
                        try {
                            JSONObject result = new JSONObject(response.body());
                            InformationBannerBean informationBannerBean = new Gson().fromJson(response.body(), InformationBannerBean.class);
                            // Clearing happens before the returnCode check, so a response with
                            // another code leaves this list empty.
                            mInformationListBeans.clear();
                            if (informationBannerBean.getReturnCode() == 0) {
                                // The banner is rebuilt whenever the server returns any items,
                                // even if none of them has resCatid 88.
                                if (informationBannerBean.getData().size() > 0) {
                                    for (int i = 0; i < informationBannerBean.getData().size(); i++) {
                                        if (informationBannerBean.getData().get(i).getResCatid().equals("88")) {
                                            mInformationListBeans.add(informationBannerBean.getData().get(i));
                                        }
                                    }
                                    initInformationBanner(mInformationListBeans);
                                }
                            } else {
                                getvDelegate().toastShort(informationBannerBean.getReturnMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("网络请求失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Page clicks and bindings both read informationListBeans by position, so page i shows entry i
     * and opens news-detail with its resId; the indicator is hidden.
     */
    private void initInformationBanner(final List<InformationBannerBean.DataBean> informationListBeans) {
        informationBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                WebViewActivity.launch(context, Api.H5_BASE_URL + "news-detail?id=" + informationListBeans.get(i).getResId());
            }
        });
        informationBanner.setIndicatorVisible(false);
        informationBanner.setPages(informationListBeans, new MZHolderCreator<MZViewHolder<InformationBannerBean.DataBean>>() {
            @Override
            public MZViewHolder<InformationBannerBean.DataBean> createViewHolder() {
                return new MZViewHolder<InformationBannerBean.DataBean>() {

                    @Override
                    public View createView(Context context) {
                        // 返回页面布局
                        View view = LayoutInflater.from(context).inflate(R.layout.information_banner_view, null);
                        informationBannerTitle = (TextView) view.findViewById(R.id.information_banner_title);
                        informationBannerImg = (ImageView) view.findViewById(R.id.information_banner_img);
                        return view;
                    }

                    @Override
                    public void onBind(Context context, int position, InformationBannerBean.DataBean data) {
                        // 数据绑定
                        Glide.with(context).load(informationListBeans.get(position).getAppPosterUrl()).into(informationBannerImg);
                        informationBannerTitle.setText(informationListBeans.get(position).getTitle());
                    }
                };
            }
        });
        informationBanner.start();
    }

    /**
     * Requests online ticker items and keeps those whose resCatid is 89, then refreshes the text
     * banner when the server returned any items.
     */
    private void getHorseRaceLampList() {
        OkGo.<String>post(AppConstant.RES_HORSE_RACE_LAMP)
                .params("onlineStatus", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("HorseRaceLamp--->" + response.body());
                        try {
                            JSONObject result = new JSONObject(response.body());
                            HorseRaceLampListBean horseRaceLampListBean = new Gson().fromJson(response.body(), HorseRaceLampListBean.class);
                            mHorseRaceLampListBeans.clear();
                            if (horseRaceLampListBean.getReturnCode() == 0) {
                                if (horseRaceLampListBean.getData().size() > 0) {
                                    for (int i = 0; i < horseRaceLampListBean.getData().size(); i++) {
                                        if (horseRaceLampListBean.getData().get(i).getResCatid().equals("89")) {
                                            mHorseRaceLampListBeans.add(horseRaceLampListBean.getData().get(i));
                                        }
                                    }
                                    initHorseRaceLamp(mHorseRaceLampListBeans);
                                }
                            } else {
                                getvDelegate().toastShort(horseRaceLampListBean.getReturnMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("网络请求失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Turns each item into a two-line string, the first ten characters of createTime, a line
     * break, then the title; a click opens news-detail for the item at the clicked position.
     */
    private void initHorseRaceLamp(final List<HorseRaceLampListBean.DataBean> horseRaceLampListBeans) {
        horseRaceLampData = new ArrayList<>();
        horseRaceLampData.clear();
        for (int i = 0; i < horseRaceLampListBeans.size(); i++) {
            horseRaceLampData.add(horseRaceLampListBeans.get(i).getCreateTime().substring(0, 10) + "\n" + horseRaceLampListBeans.get(i).getTitle());
        }
        horseRaceLamp.setDatas(horseRaceLampData);
        horseRaceLamp.setItemOnClickListener(new ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String item, int position) {
                WebViewActivity.launch(context, Api.H5_BASE_URL + "news-detail?id=" + horseRaceLampListBeans.get(position).getResId());
            }
        });
    }

    /**
     * 每日推荐轮播图
     */
    private void getDailyRecommendBannerList() {
        OkGo.<String>post(AppConstant.RES_DAILY_RECOMMEND_BANNER)
                .params("recommendColumn", "RES_RECOMMEND_COL_2")
                .params("pageSize", pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("DailyRecommendBanner-->" + response.body());
                        try {
                            JSONObject result = new JSONObject(response.body());
                            DailyRecommendBannerBean dailyRecommendBannerBean = new Gson().fromJson(response.body(), DailyRecommendBannerBean.class);
                            if (dailyRecommendBannerBean.getReturnCode() == 0) {
                                mDailyRecommendBannerBeans = dailyRecommendBannerBean.getData();
                                initDailyRecommendBanner(mDailyRecommendBannerBeans);
                            } else {
                                getvDelegate().toastShort(dailyRecommendBannerBean.getReturnMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("网络请求失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * A tap on page i opens appLink directly when the entry's type is the non-empty string 1, and
     * otherwise the ResourcesDetail page for its resId; each page shows the poster and a price
     * label from setprice.
     */
    private void initDailyRecommendBanner(final List<DailyRecommendBannerBean.DataBean> mDailyRecommendBannerBeans) {
        dailyRecommendBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                // Tools.notEmpty is checked before equals, so a missing type falls to the
                // ResourcesDetail branch instead of being compared.
                if (Tools.notEmpty(mDailyRecommendBannerBeans.get(i).getType()) && mDailyRecommendBannerBeans.get(i).getType().equals("1")) {
                    WebViewActivity.launch(context, mDailyRecommendBannerBeans.get(i).getAppLink());
                } else {
                    WebViewActivity.launch(context, Api.H5_BASE_URL + "ResourcesDetail?id=" + mDailyRecommendBannerBeans.get(i).getResId());
                }
            }
        });
        dailyRecommendBanner.setIndicatorVisible(false);
        dailyRecommendBanner.setPages(mDailyRecommendBannerBeans, new MZHolderCreator<MZViewHolder<DailyRecommendBannerBean.DataBean>>() {
            @Override
            public MZViewHolder<DailyRecommendBannerBean.DataBean> createViewHolder() {
                return new MZViewHolder<DailyRecommendBannerBean.DataBean>() {

                    @Override
                    public View createView(Context context) {
                        // 返回页面布局
                        View view = LayoutInflater.from(context).inflate(R.layout.mz_banner_item, null);
                        dailyRecommendBannerImageView = (ImageView) view.findViewById(R.id.banner_image);
                        dailyRecommendTv = (TextView) view.findViewById(R.id.daily_recommend_tv);
                        return view;
                    }

                    @Override
                    public void onBind(Context context, int position, DailyRecommendBannerBean.DataBean data) {
                        // 数据绑定
                        Glide.with(context).load(mDailyRecommendBannerBeans.get(position).getAppPosterUrl()).into(dailyRecommendBannerImageView);
                        dailyRecommendTv.setText(setprice(mDailyRecommendBannerBeans.get(position).getPriceType(), mDailyRecommendBannerBeans.get(position).getPriceYkj(), mDailyRecommendBannerBeans.get(position).getZhjPrice()));
                    }
                };
            }
        });
        dailyRecommendBanner.start();
        dailyRecommendBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 销售类型:1一口价 2:面谈
     *
     * @param priceType 1 一口价 2:面谈
     * @param yjkPrice  一口价
     * @param zhjPrice  面谈价格
     */
    private String setprice(String priceType, String yjkPrice, String zhjPrice) {

        // Type 1 prefixes the fixed price with the yen sign and a space; type 2 uses the
        // negotiated price when present and the 面议 (negotiable) label otherwise; a null or other
        // type leaves the empty string. Traced: (1, 99, x) gives ¥ 99, (2, x, 50) gives ¥ 50, (2,
        // x, empty) gives the label.
        String price = "";
        if (priceType != null) {
            if (priceType.equals("1")) {
                price = "¥ " + yjkPrice;
            }
            if (priceType.equals("2")) {
                if (zhjPrice != null && !zhjPrice.equals("")) {
                    price = "¥ " + zhjPrice;
                } else {
                    price = "面议";
                }
            }
        }
        // Catches the paths that produced no usable text: the initial empty string for unknown
        // types and the bare prefix, as with (1, empty, x), both become the negotiable label.
        if (price.equals("") || price.equals("¥ ") || price == null) {
            price = "面议";
        }
        return price;
    }

    /**
     * On returnCode 0 it rebuilds the whole icon grid: pageNum comes from Entity.getPageNum with
     * four items per page, one dot per page is added with the first marked selected, one page
     * layout is inflated per page, instantiated fills the slots, and a new ViewPagerAdapter
     * replaces the old one.
     */
    private void getHomeTabList() {
        OkGo.<String>post(AppConstant.RES_HOME_TAB)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("tab--->" + response.body());
                        try {
                            JSONObject result = new JSONObject(response.body());
                            HomeTabListBean homeTabListBean = new Gson().fromJson(response.body(), HomeTabListBean.class);
                            if (homeTabListBean.getReturnCode() == 0) {
                                homeTabData = homeTabListBean.getData();
                                pageNum = new Entity().getPageNum(homeTabData.size(), 4);
                                // The dot row is looked up from the root view on each response and
                                // emptied first, so a refresh does not keep the previous dots.
                                dotsLayout = (LinearLayout) getView().findViewById(R.id.ll_dots);
                                dotsLayout.removeAllViews();
                                for (int j = 0; j < pageNum; j++) {
                                    // Both branches add one dot per page with its id set to the
                                    // page index; with a single page that one dot starts selected.
                                    if (pageNum > 1) {
                                        ImageView tip = new ImageView(context);
                                        if (j == 0) {
                                            tip.setImageResource(R.mipmap.pl_select);
                                        } else {
                                            tip.setImageResource(R.mipmap.pl);
                                        }
                                        tip.setId(j);
                                        dotsLayout.addView(tip);
                                    } else if (pageNum == 1) {
                                        ImageView tip = new ImageView(context);
                                        if (j == 0) {
                                            tip.setImageResource(R.mipmap.pl_select);
                                        }
                                        tip.setId(j);
                                        dotsLayout.addView(tip);
                                    }
                                }
                                if (views == null) {
                                    views = new ArrayList<View>();
                                }
                                views.clear();
                                for (int i = 0; i < pageNum; i++) {
                                    // Each call appends one inflated page, so after the loop views
                                    // holds exactly pageNum pages, which instantiated indexes by
                                    // page.
                                    initListViews(count++);
                                }
                                // Slots are filled before the adapter is created, so the pages
                                // already carry their data when the ViewPager first shows them.
                                instantiated(homeTabData.size(), 4);
                                // A new adapter is set on every successful response rather than
                                // updating the old one.
                                adapter = new ViewPagerAdapter(views);
                                viewPager.setAdapter(adapter);
                            } else {
                                getvDelegate().toastShort(homeTabListBean.getReturnMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("网络请求失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Fetches the top carousel from column RES_RECOMMEND_COL_39 and, on returnCode 0, replaces the
     * list and rebuilds the banner; unlike the other loaders it does not log the body.
     */
    private void getHomeBannerList() {
        OkGo.<String>post(AppConstant.RES_RECOMMEND_BANNER)
                .params("recommendColumn", "RES_RECOMMEND_COL_39")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject result = new JSONObject(response.body());
                            HomeBannerListBean homeBannerListBean = new Gson().fromJson(response.body(), HomeBannerListBean.class);
                            if (homeBannerListBean.getReturnCode() == 0) {
                                mHomeBannerListBeans = homeBannerListBean.getData();
                                initBanner(mHomeBannerListBeans);
                            } else {
                                getvDelegate().toastShort(homeBannerListBean.getReturnMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("网络请求失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Same tap rule as the daily banner: type 1 opens appLink directly, anything else opens
     * ResourcesDetail for resId; this banner also shows its page indicator with the unselected and
     * selected drawables.
     */
    private void initBanner(final List<HomeBannerListBean.DataBean> list) {
        homeBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                if (Tools.notEmpty(list.get(i).getType()) && list.get(i).getType().equals("1")) {
                    WebViewActivity.launch(context, list.get(i).getAppLink());
                } else {
                    WebViewActivity.launch(context, Api.H5_BASE_URL + "ResourcesDetail?id=" + list.get(i).getResId());
                }
            }
        });
        homeBanner.setIndicatorVisible(true);
        homeBanner.setIndicatorRes(R.drawable.unselecter_bg, R.drawable.selecter_bg);
        homeBanner.setPages(list, new MZHolderCreator<MZViewHolder<HomeBannerListBean.DataBean>>() {
            @Override
            public MZViewHolder<HomeBannerListBean.DataBean> createViewHolder() {
                return new MZViewHolder<HomeBannerListBean.DataBean>() {

                    @Override
                    public View createView(Context context) {
                        // 返回页面布局
                        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
                        mImageView = (ImageView) view.findViewById(R.id.banner_image);
                        return view;
                    }

                    @Override
                    public void onBind(Context context, int position, HomeBannerListBean.DataBean data) {
                        // 数据绑定
                        Glide.with(context).load(data.getAppPosterUrl()).into(mImageView);
                    }
                };
            }
        });
        homeBanner.start();
    }

    /**
     * Registers the fragment for toolbar scroll callbacks and, once the banner has been laid out,
     * computes the fade offset as banner height minus top bar height; for example a 472 px banner
     * under a 150 px bar gives 322.
     */
    private void initTransparentListener() {
        mTransparentToolBar.setOnScrollStateListener(this);
        ViewTreeObserver vto = homeBanner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // removeOnGlobalLayoutListener exists from API 16, which is why the callback is marked
            // for Jelly Bean.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                mHeadValue = homeBanner.getMeasuredHeight() - llTop.getMeasuredHeight();
                mTransparentToolBar.setOffset(mHeadValue);
                // Removing the listener inside its own callback makes the measurement run once;
                // later layouts do not recompute the offset.
                homeBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mTransparentToolBar.setBgColor(getResources().getColor(R.color.white));
        mMyScrollView.setTitleBar(mTransparentToolBar);
    }

    /**
     * Uses getView(), so it must run after the fragment's view exists; it looks up every section,
     * sizes the home banner, sets the daily banner's side margins, attaches click listeners and
     * installs pull-to-refresh.
     */
    private void initView() {
        mTransparentToolBar = (TransparentScrollViewToolBar) getView().findViewById(R.id.main_bar);
        mMyScrollView = (ToolbarScrollView) getView().findViewById(R.id.main_sv_root);
        llTop = (LinearLayout) getView().findViewById(R.id.ll_top);
        logIcon = (ImageView) getView().findViewById(R.id.log_icon);
        homeBanner = (MZBannerView) getView().findViewById(R.id.home_banner);
        ViewGroup.LayoutParams layoutParams = homeBanner.getLayoutParams();
        // The banner spans the screen less 24dp and keeps a 32:15 ratio: on a 1080 px screen where
        // 24dp is 72 px, the width is 1008 px and the height 1008 * 15 / 32 = 472 px after integer
        // division.
        layoutParams.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 24);
        layoutParams.height = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 24)) * 15 / 32;
        homeBanner.setLayoutParams(layoutParams);
        viewPager = (ViewPager) getView().findViewById(R.id.viewpager_room);
        // Registered before any tab data arrives, so every page change keeps positionNow in step
        // with what onClick reads.
        viewPager.setOnPageChangeListener(pageChangeListener);
        dailyRecommendBanner = (MZBannerView) getView().findViewById(R.id.daily_recommend_banner);
        //设置ViewPager的左右间距
        ViewGroup.MarginLayoutParams layoutParams_viewPager = (ViewGroup.MarginLayoutParams) dailyRecommendBanner.getViewPager().getLayoutParams();
        // The insets narrow the inner pager by 400 px in total; being raw pixels, their share of
        // the screen changes with screen density.
        layoutParams_viewPager.setMargins(200, 0, 200, 0);//单位为像素
        dailyRecommendBanner.getViewPager().setLayoutParams(layoutParams_viewPager);
        horseRaceLamp = (TextBannerView) getView().findViewById(R.id.horse_race_lamp);
        informationBanner = (MZBannerView) getView().findViewById(R.id.information_banner);
        procurementDemandContainer = (LinearLayout) getView().findViewById(R.id.procurement_demand_container);
        shortVideoContainer = (LinearLayout) getView().findViewById(R.id.short_video_container);
        //专家委员会
        committeeOfExperts = (LinearLayout) getView().findViewById(R.id.committee_of_experts);
        //推荐资源列表
        recommendContainer = (LinearLayout) getView().findViewById(R.id.recommend_container);

        cultureTalentScout = (LinearLayout) getView().findViewById(R.id.culture_talent_scout);
        tradingDynamic = (LinearLayout) getView().findViewById(R.id.trading_dynamic);
        informationContainer = (LinearLayout) getView().findViewById(R.id.information_container);
        columnBanner = (MZBannerView) getView().findViewById(R.id.column_banner);
        columnTablayout = (TabLayout) getView().findViewById(R.id.column_tablayout);
        columnViewpager = (ChildViewPager) getView().findViewById(R.id.column_viewpager);
        homeRefresh = (SmartRefreshLayout) getView().findViewById(R.id.home_refresh);
        tvSearch = (TextView) getView().findViewById(R.id.tv_search);
        tvScan = (TextView) getView().findViewById(R.id.tv_scan);
        //采购需求更多
        procurementDemandMore = (TextView) getView().findViewById(R.id.procurement_demand_more);
        procurementDemandMore.setOnClickListener(this);
        //专家委员会更多
        committeeOfExpertsMore = (TextView) getView().findViewById(R.id.committee_of_experts_more);
        committeeOfExpertsMore.setOnClickListener(this);
        tradingDynamic.setOnClickListener(this);
        informationContainer.setOnClickListener(this);
        logIcon.setOnClickListener(this);
        homeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh zeroes the grid paging state before reloading so the rebuilt grid, dots
                // and onClick mapping start from page 0.
                count = 1;
                pageNum = 1;
                positionNow = 0;
                oldPosition = 0;
                getHomeBannerList();//首页滚动图
                getHomeTabList();//首页viewPager
                getDailyRecommendBannerList();//每日推荐
                getHorseRaceLampList();//跑马灯
                getInformationBanner();//资讯训练
                getprocurementDemandData();//采购需求
                getCommitteeOfExpertsData();//专家委员会
                getrecommendContainerData();//推荐资源列表
                // finishRefresh runs right after the requests are queued, so the refresh header
                // closes before the responses arrive and each section updates on its own.
                homeRefresh.finishRefresh();
            }
        });
    }

    /**
     * Builds four column fragments from fixed column-code pairs, sets a fresh XFragmentAdapter on
     * the column pager, and styles and links the tab layout.
     */
    private void initColumnTabData() {
        data.clear();
        fragmentList.clear();
        mAdapter = null;
        HashMap<String, String> hashMap1 = new HashMap<>();
        HashMap<String, String> hashMap2 = new HashMap<>();
        HashMap<String, String> hashMap3 = new HashMap<>();
        HashMap<String, String> hashMap4 = new HashMap<>();
        hashMap1.put("recommendColumnOne", "RES_RECOMMEND_COL_26");
        hashMap1.put("recommendColumnTwo", "RES_RECOMMEND_COL_27");
        data.add(hashMap1);
        hashMap2.put("recommendColumnOne", "RES_RECOMMEND_COL_29");
        hashMap2.put("recommendColumnTwo", "RES_RECOMMEND_COL_30");
        data.add(hashMap2);
        hashMap3.put("recommendColumnOne", "RES_RECOMMEND_COL_31");
        // The third and fourth tabs pass the text null as their second column code, not a Java
        // null.
        hashMap3.put("recommendColumnTwo", "null");
        data.add(hashMap3);
        hashMap4.put("recommendColumnOne", "RES_RECOMMEND_COL_33");
        hashMap4.put("recommendColumnTwo", "null");
        data.add(hashMap4);
        for (int i = 0; i < data.size(); i++) {
            // 将几个fragment放入集合
            fragmentList.add(CommonFragment.newInstance(data.get(i).get("recommendColumnOne"), data.get(i).get("recommendColumnTwo")));
        }

        if (mAdapter == null) {
            mAdapter = new XFragmentAdapter(getFragmentManager(), fragmentList, columnTablayoutTitles);
        }
        // Child 0 of a TabLayout is its tab strip, a LinearLayout, so the dividers set here appear
        // between the tabs, inset 50 px at each end.
        LinearLayout linearLayout = (LinearLayout) columnTablayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.tablayout_divider_vertical));
        linearLayout.setDividerPadding(50);
        columnViewpager.setAdapter(mAdapter);
        columnTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        columnTablayout.setTabTextColors(ContextCompat.getColor(context, R.color.tab_defaul), ContextCompat.getColor(context, R.color.tab_checkd));
        columnTablayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.transparent));
        // ViewPager raises limits below 1 to 1, so one page on each side of the current one is
        // still kept.
        columnViewpager.setOffscreenPageLimit(0);
        columnTablayout.setupWithViewPager(columnViewpager);
    }

    /**
     * Reports a visit through dataStatistics with the home page label each time the fragment
     * becomes visible to the user, not when it is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dataStatistics(context, "首页");
        }
    }

    /**
     * 实例化的是每个界面的布局
     * 这里包含当前的总页数和每页的数量
     *
     * @param listCount
     */
    private void instantiated(int listCount, int itemCount) {
        // Full pages get all four slots and a partial last page only its first listCount %
        // itemCount slots; untouched slots keep the layout defaults. With one page, a remainder
        // means a partial page (3 items fill slots 0 to 2) and no remainder means four items
        // filling every slot.
        if (pageNum == 1) {

            for (int h = 0; h < pageNum; h++) {
                //因为关注的界面是4个，所以要计算最后一个界面是否是4个
                int itemLen = listCount % itemCount;
                if (itemLen != 0) {
                    for (int i = 0; i < itemLen; i++) {
                        //实例化每个关注的图片
                        ImageView imageView = (ImageView) views.get(pageNum - 1).findViewById(layout_img_id[i]);
                        //实例化每个关注的文字
                        TextView textView = (TextView) views.get(pageNum - 1).findViewById(layout_tv_id[i]);
                        Glide.with(context).load(homeTabData.get((pageNum - 1) * 4 + i).getAppPosterUrl()).into(imageView);
                        // Each filled image routes taps to onClick, which recognises it by slot
                        // id; empty slots get no listener.
                        imageView.setOnClickListener(this);
                        textView.setText(homeTabData.get((pageNum - 1) * itemCount + i).getName());
                    }
                } else {
                    for (int j = 0; j < itemCount; j++) {
                        //实例化每个关注的文字
                        TextView textView = (TextView) views.get(h).findViewById(layout_tv_id[j]);
                        //实例化每个关注的图片
                        ImageView imageView = (ImageView) views.get(h).findViewById(layout_img_id[j]);
                        textView.setText(homeTabData.get(h * itemCount + j).getName());
                        Glide.with(context).load(homeTabData.get(h * itemCount + j).getAppPosterUrl()).into(imageView);
                        imageView.setOnClickListener(this);
                    }
                }
            }
        } else {


            // listCount / itemCount counts only complete pages: with 10 items and pageNum 3, pages
            // 0 and 1 take items 0 to 7, and the remainder loop below puts items 8 and 9 into
            // slots 0 and 1 of page pageNum - 1. Some indexes use the literal 4, so itemCount must
            // stay 4.
            for (int h = 0; h < listCount / itemCount; h++) {
                for (int j = 0; j < itemCount; j++) {
                    //实例化每个关注的文字
                    TextView textView = (TextView) views.get(h).findViewById(layout_tv_id[j]);
                    //实例化每个关注的图片
                    ImageView imageView = (ImageView) views.get(h).findViewById(layout_img_id[j]);
                    textView.setText(homeTabData.get(h * itemCount + j).getName());
                    Glide.with(context).load(homeTabData.get(h * itemCount + j).getAppPosterUrl()).into(imageView);
                    imageView.setOnClickListener(this);
                }
            }

            int itemLen = listCount % itemCount;
            if (itemLen != 0) {
                for (int i = 0; i < itemLen; i++) {
                    //实例化每个关注的图片
                    ImageView imageView = (ImageView) views.get(pageNum - 1).findViewById(layout_img_id[i]);
                    //实例化每个关注的文字
                    TextView textView = (TextView) views.get(pageNum - 1).findViewById(layout_tv_id[i]);
                    Glide.with(context).load(homeTabData.get((pageNum - 1) * 4 + i).getAppPosterUrl()).into(imageView);
                    imageView.setOnClickListener(this);
                    textView.setText(homeTabData.get((pageNum - 1) * itemCount + i).getName());
                }
            }
        }
    }


    /**
     * 初始化每一个界面的视图
     */
    private void initListViews(int count) {

        LayoutInflater inflater = LayoutInflater.from(context);
        //每个界面进行实例化
        views.add(inflater.inflate(R.layout.viewpager_four_item, null));

    }


    /**
     * viewPager的PageChangeListener的监听事件
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Runs on every page selection; with more than one page it also moves the selected-dot
        // image from oldPosition to the new position, and with one page there is no dot to move.
        @Override
        public void onPageSelected(int position) {

            // positionNow is read by onClick to map slots to items.
            positionNow = position;
            if (pageNum > 1) {

                //跟随viewPager现实的index
                ImageView newDot = (ImageView) getView().findViewById(getResources().getIdentifier("" + position, "id", "com.tony.viewpager"));  //这里是个跟随滑动改变状态的点（ImageView）
                newDot.setImageResource(R.mipmap.pl_select);
                ImageView oldDot = (ImageView) getView().findViewById(getResources().getIdentifier("" + oldPosition, "id", "com.tony.viewpager"));  //这里是个跟随滑动改变状态的点（ImageView）
                oldDot.setImageResource(R.mipmap.pl);
                oldPosition = position;
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Gives BaseFragment a HomePresent bound to this fragment.
     */
    @Override
    public HomePresent newP() {
        return new HomePresent(this);
    }

    /**
     * Plain factory with no arguments; all content is loaded in initData.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Auto-play of the three MZ banners is paused whenever the fragment pauses and restarted in
     * onResume; the ticker is stopped in onStop instead.
     */
    @Override
    public void onPause() {
        super.onPause();
        homeBanner.pause();//暂停轮播
        informationBanner.pause();//暂停轮播
        dailyRecommendBanner.pause();//暂停轮播
    }

    @Override
    public void onResume() {
        super.onResume();
        homeBanner.start();
        dailyRecommendBanner.start();
        informationBanner.start();
        horseRaceLamp.startViewAnimator();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the same three banners as onResume, so a start followed by a resume calls start
        // twice on each.
        homeBanner.start();
        dailyRecommendBanner.start();
        informationBanner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        horseRaceLamp.stopViewAnimator();
    }

    /**
     * 每个item的事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches on view id. Grid slots map to item positionNow * 4 + slot, so img_3 on page 2
        // is item 2 * 4 + 2 = 10; fixed links open H5 pages by category id; search and scan start
        // their own screens.
        switch (v.getId()) {
            case R.id.img_1:
                int n1 = positionNow * 4 + 0;
                // The bound check matters on a partial last page: with only 10 items, indexes 0 to
                // 9, the img_3 slot on page 2 maps to 10 and is skipped.
                if (n1 < homeTabData.size()) {
                    // The URL is the H5 base, then the item's appLink as a path, then ?id= and the
                    // item's id.
                    WebViewActivity.launch(context, Api.H5_BASE_URL + homeTabData.get(n1).getAppLink() + "?id=" + (homeTabData.get(n1)).getId());
                }
                break;

            case R.id.img_2:
                int n2 = positionNow * 4 + 1;
                if (n2 < homeTabData.size()) {
                    WebViewActivity.launch(context, Api.H5_BASE_URL + homeTabData.get(n2).getAppLink() + "?id=" + (homeTabData.get(n2)).getId());
                }
                break;
            case R.id.img_3:
                int n3 = positionNow * 4 + 2;
                if (n3 < homeTabData.size()) {
                    WebViewActivity.launch(context, Api.H5_BASE_URL + homeTabData.get(n3).getAppLink() + "?id=" + (homeTabData.get(n3)).getId());
                }
                break;
            case R.id.img_4:
                int n4 = positionNow * 4 + 3;
                if (n4 < homeTabData.size()) {
                    WebViewActivity.launch(context, Api.H5_BASE_URL + homeTabData.get(n4).getAppLink() + "?id=" + (homeTabData.get(n4)).getId());
                }
                break;
            case R.id.information_container:
                //资讯tab，默认咨询分类
                WebViewActivity.launch(context, Api.H5_BASE_URL + "news?id=88");
                break;
            case R.id.log_icon:
                //调试包中切换环境
                if (Tools.isApkInDebug(context)) {
                    showListDialog();
                }
                break;
            case R.id.trading_dynamic:
                //交易动态
                WebViewActivity.launch(context, Api.H5_BASE_URL + "news?id=89");
                break;
            case R.id.procurement_demand_more:
                //采购需求更多
                WebViewActivity.launch(context, Api.H5_BASE_URL + "tradingdang?id=57");
                break;
            case R.id.committee_of_experts_more:
                //专家委员会更多
                WebViewActivity.launch(context, Api.H5_BASE_URL + "expertsCommittee?id=66");
                break;
            case R.id.tv_search:
                SearchActivity.launch(context);
                break;
            case R.id.tv_scan:
                // 扫一扫
                if (AppKit.isEmpty(AppSetting.Initial(context).getStringPreferences("userId"))) {
                    LoginActivity.launch(context);
                    getvDelegate().toastShort("请先登录");
                } else {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    /*ZxingConfig是配置类
                     *可以设置是否显示底部布局，闪光灯，相册，
                     * 是否播放提示音  震动
                     * 设置扫描框颜色等
                     * 也可以不传这个参数
                     * 不传的话  默认都为默认不震动  其他都为true
                     * */
                    ZxingConfig config = new ZxingConfig();
                    config.setPlayBeep(true);//是否播放扫描声音 默认为true
                    config.setShake(true);//是否震动  默认为true
                    // Barcode decoding is off, so the capture screen reads QR codes only.
                    config.setDecodeBarCode(false);//是否扫描条形码 默认为true
                    config.setReactColor(R.color.colorAccent);//设置扫描框四个角的颜色 默认为白色
                    config.setFrameLineColor(R.color.colorAccent);//设置扫描框边框颜色 默认无色
                    config.setScanLineColor(R.color.colorAccent);//设置扫描线的颜色 默认白色
                    config.setFullScreenScan(true);//是否全屏扫描  默认为true  设为false则只会在扫描框中扫描


                    intent.putExtra("zxingConfig", config);
                    // Starting from the fragment delivers the result to this fragment's
                    // onActivityResult with REQUEST_CODE_SCAN.
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                }
                break;
            default:
        }

    }

    private void showListDialog() {
        // Index 0 stores DEBUG false and index 1 stores DEBUG true; either choice then wipes the
        // login data and ends the process with System.exit(0).
        final String[] items = {"正式环境", "测试环境"};
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(context);
        listDialog.setTitle("环境切换功能");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which 下标从0开始
                if (which == 0) {
                    AppSetting.Initial(context).setBooleanPreferences("DEBUG", false);
                } else {
                    AppSetting.Initial(context).setBooleanPreferences("DEBUG", true);
                }
                //切换环境清空登录信息
                AppSetting.Initial(context).setStringPreferences("userId", "");
                clearSp();
                System.exit(0);
            }
        });
        listDialog.show();
    }

    /**
     * Blanks the login keys in both stores; SpUtil's userId is set to the text 0 rather than
     * emptied.
     */
    private void clearSp() {
        AppSetting.Initial(context).setStringPreferences("userName", "");
        AppSetting.Initial(context).setStringPreferences("userId", "");
        AppSetting.Initial(context).setStringPreferences("userToken", "");
        AppSetting.Initial(context).setStringPreferences("userInfo", "");
        SpUtil.getInstance().putString("userId", "0");
        SpUtil.getInstance().putString("pic", "");
        SpUtil.getInstance().putString("userName", "");
        SpUtil.getInstance().putString("UserType", "");
        SpUtil.getInstance().putString("NickName", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void updateFraction(float fraction) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only scan results that came back with RESULT_OK; a cancelled scan shows nothing.
        super.onActivityResult(requestCode, resultCode, data);
        /*处理二维码扫描结果*/
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    String result = data.getStringExtra("codedContent");
                    // The text must contain UUID; the piece after the first UUID= (up to any later
                    // UUID=) is passed on, so login?UUID=abc yields abc, while UUID:abc splits
                    // into one piece and is rejected as invalid.
                    if (TextUtils.isEmpty(result) || !result.contains("UUID")) {
                        showAlert("登录二维码无效,请检查!");
                    } else {
                        String[] qrStr = result.split("UUID=");
                        if (qrStr.length > 1 && !TextUtils.isEmpty(qrStr[1])) {
                            // Started with the UUID as an extra, so ScanLoginActivity receives it
                            // under the key UUID.
                            Intent intent = new Intent(context, ScanLoginActivity.class);
                            intent.putExtra("UUID", qrStr[1]);
                            context.startActivity(intent);
                        } else {
                            showAlert("登录二维码无效,请检查!");
                        }
                    }
                } else {
                    showAlert("二维码解析失败,请检查!");
                }
            }

        }

    }

    /**
     * Page transformer that changes only height: pages within one page width of centre scale to
     * max(0.8, 1 - |position|), so 0 gives 1.0, 0.1 gives 0.9 and 0.5 is held at 0.8; pages
     * farther out stay at 0.8.
     */
    public class MzScaleYTransformer implements ViewPager.PageTransformer {


        /**
         * Floor for the vertical scale, used both for pages beyond one width and as the clamp near
         * centre.
         */
        private static final float MIN_SCALE = 0.8f;

        public MzScaleYTransformer() {


        }

        @Override
        public void transformPage(View page, float position) {
            if (position < -1) {
                page.setScaleY(MIN_SCALE);
            } else if (position <= 1) {
                page.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
            } else {
                page.setScaleY(MIN_SCALE);
            }
        }
    }

}
