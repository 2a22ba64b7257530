/*
 * Builds the user's personal-center page: it shows the profile, certification status, order
 * counts, the latest bought order, the score and a grid of feature shortcuts, and routes taps to
 * web pages or activities. Loading starts in initData, onResume and setUserVisibleHint, and in
 * each case only when a userId is stored. getUserInformation is the central loader: it stores the
 * user bean, then fires the order-count, order-list and score requests and rebuilds the shortcut
 * grid for the user type. Changing the avatar runs through several steps in order: the action
 * sheet, the camera or gallery, ClipImageActivity, the OSS upload, mHandler, and finally
 * postAvatarToServer, which reloads the user info. The shared fields mSearchUserInfoBean,
 * mOrderListBean, buy, sell, dialog and tempFile link the callbacks to the click handlers.
 */
package com.elritia.cloud.product.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.cloud.log.XLog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.ReleaseAdapter;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseFragment;
import com.elritia.cloud.product.event.ReloadEvent;
import com.elritia.cloud.product.kit.AppKit;
import com.elritia.cloud.product.model.OrderListBean;
import com.elritia.cloud.product.model.Releasebean;
import com.elritia.cloud.product.model.SearchUserInfoBean;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.oss.MyOSSUtils;
import com.elritia.cloud.product.present.MinePresent;
import com.elritia.cloud.product.shortvideo.mainui.MVideoPresenter;
import com.elritia.cloud.product.shortvideo.mainui.MVideoView;
import com.elritia.cloud.product.shortvideo.mainui.ShortVideoMainActivity;
import com.elritia.cloud.product.shortvideo.mainui.list.TCVideoInfo;
import com.elritia.cloud.product.ui.activity.AuthActivity;
import com.elritia.cloud.product.ui.activity.BindMobileActivity;
import com.elritia.cloud.product.ui.activity.BoughtActivity;
import com.elritia.cloud.product.ui.activity.ClipImageActivity;
import com.elritia.cloud.product.ui.activity.CulturalTrainActivity;
import com.elritia.cloud.product.ui.activity.FavActivity;
import com.elritia.cloud.product.ui.activity.PendingActivity;
import com.elritia.cloud.product.ui.activity.ProductManagementActivity;
import com.elritia.cloud.product.ui.activity.SettingActivity;
import com.elritia.cloud.product.ui.activity.ShortVideoListActivity;
import com.elritia.cloud.product.ui.activity.SwitchIdentityActivity;
import com.elritia.cloud.product.ui.activity.TurnoverActivity;
import com.elritia.cloud.product.ui.activity.WebViewActivity;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.CircleImageView;
import com.elritia.cloud.product.widget.CustomDialog;
import com.elritia.cloud.product.widget.MineCustomView;
import com.elritia.cloud.product.widget.PermissionUtils;
import com.elritia.cloud.product.widget.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses MinePresent as its presenter through newP, and also serves as the MVideoView for its own
 * MVideoPresenter, so setVideoList and showErr receive that presenter's results. Because
 * useEventBus returns true, onMessageEvent is registered to receive ReloadEvent on the main
 * thread.
 */
public class MineFragment extends BaseFragment<MinePresent> implements View.OnClickListener, MVideoView {

    /**
     * Message codes for mHandler. UPLOADING only shows the loading state. UPLOAD_FINISH carries
     * the OSS result string in msg.obj. The two values only need to differ from each other inside
     * the handler's switch.
     */
    private static final int UPLOAD_FINISH = 1;
    private static final int UPLOADING = 3;
    private TextView tvNews;

    private TextView tvName;
    private CircleImageView iconHead;
    /**
     * bought, pending and turnover are counter widgets. getTopData fills bought and turnover
     * through setInfo, and getPubData fills pending.
     */
    private MineCustomView bought;
    private MineCustomView pending;
    private MineCustomView turnover;
    private TextView integral;
    private TextView allOrders;
    private LinearLayout managementNeeds;
    private LinearLayout productManagement;
    private LinearLayout deliveryManagement;

    /**
     * Created anew by uploadPicImage on each avatar tap. mHandler and postAvatarToServer then
     * reuse it for the loading, success and error states, so the upload path relies on the sheet
     * having been shown first.
     */
    private PromptDialog dialog;
    /**
     * The camera output target set by openCamera. Request 100 in onActivityResult reads it back,
     * so it must still point at the same file when the camera returns.
     */
    private File tempFile;
    private LinearLayout llOrgTxt;
    private LinearLayout llJygl;
    /**
     * Card showing the first line of the latest bought order. It is made visible only when
     * searchOrderList finds an order with at least one line.
     */
    private LinearLayout llCommodity;
    private ImageView ivCommodityPic;
    private TextView tvCommodityTitle;
    private TextView tvCommodityPrice;
    private TextView tvCommodityState;
    private LinearLayout switchIdentity;
    private LinearLayout llIntegral;
    private TextView tvLabel;
    /**
     * The user's labels split on commas. Only the first element is shown in tvLabel. For example,
     * "a,b,c" shows "a".
     */
    private String[] labels;
    private RecyclerView rvRelease;
    /**
     * Text view for the certification status, set from the certification code in
     * getUserInformation.
     */
    private TextView status;
    private LinearLayout llZzrz;
    private ImageView ivSetting;
    private TextView tvOrderNum1;
    private TextView tvOrderNum2;
    private TextView tvOrderNum3;
    private TextView tvOrderNum4;
    private TextView tvOrderNum5;
    /**
     * Parsed response of the latest buyer order list. It stays null until searchOrderList receives
     * a total above 0, and the commodity-card tap reads the first line's order id from it.
     */
    private OrderListBean mOrderListBean;
    private LinearLayout llQb;
    private LinearLayout llDsh;
    private LinearLayout llDqy;
    private LinearLayout llDzf;
    private LinearLayout llPj;
    private LinearLayout llOrderWait;
    /**
     * Order counts from countOrderStatus. A count keeps its previous value when the response lacks
     * that key, because the fields are never reset before parsing.
     */
    private int all=0;
    private int waitVerify=0;
    private int waitSigning=0;
    private int waitBuyerPay=0;
    private int waitRate=0;
    /**
     * Server values kept as text. buy and sell are passed as extras to BoughtActivity and
     * PendingActivity, so those screens get the last loaded value, or "0" before any response
     * arrives.
     */
    private String integralNum = "0";
    private String sell = "0";
    private String buy = "0";
    private TextView tvOrgTitle;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The views must be bound before any request starts, because every response callback
        // writes straight into these fields.
        initView();

        // Without a stored userId nothing is requested and the page keeps its layout defaults. The
        // three loads are independent and may finish in any order.
        if(!AppKit.isEmpty(AppSetting.Initial(context).getStringPreferences("userId"))) {
            getUserInformation();
            getTopData();
            getPubData();
        }
    }

    @Override
    public boolean useEventBus() {
        // Returning true registers this fragment for EventBus delivery to onMessageEvent.
        return true;
    }

    /**
     * Fetches order amount totals with orderStatus "10" and the user's token. buyPrice fills
     * turnover and buy fills bought and the buy field. A key missing from data leaves its view
     * unchanged. A body without a data object throws JSONException, which is only printed.
     */
    private void getTopData() {
        GetRequest request = OkGo.get(Api.getServerUrl() + "api/trade/v1/orderAmountCount");
        request.headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"));
        request.params("userId", AppSetting.Initial(context).getStringPreferences("userId"));
        request.params("orderStatus","10");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Each key is checked separately, so a partial data object still updates
                    // whichever fields it does contain.
                    if(jsonObject.getJSONObject("data").has("buyPrice")) {
                        String buyPrice = jsonObject.getJSONObject("data").getString("buyPrice");
                        turnover.setInfo(buyPrice, true);
                    }
                    if(jsonObject.getJSONObject("data").has("buy")) {
                        buy = jsonObject.getJSONObject("data").getString("buy");
                        bought.setInfo(buy, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // onError only defers to the callback's default, so a failed request leaves the
                // previously shown values in place.
                super.onError(response);
            }
        });
    }

    /**
     * Fetches the user's resource count. allCount is stored in sell, which onClick later sends to
     * PendingActivity, and is shown on the pending counter. A missing key leaves both unchanged.
     */
    private void getPubData(){
        GetRequest request = OkGo.get(Api.getServerUrl() + "api/res/v1/getResCount");
        request.headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"));
        request.params("userId", AppSetting.Initial(context).getStringPreferences("userId"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if(jsonObject.getJSONObject("data").has("allCount")) {
                        sell = jsonObject.getJSONObject("data").getString("allCount");
                        pending.setInfo(sell, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // As in getTopData, a network failure keeps the earlier count rather than
                // resetting it.
                super.onError(response);
            }
        });
    }

    /**
     * 接收消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReloadEvent event) {
        // Only event types 100001 and 100002 are handled, and any other ReloadEvent is ignored.
        // Both types share the same data handling.
        if (event.getType() == 100001 || event.getType() == 100002) {
            String data = event.getData();
            XLog.e("传送数据"+data);
            // Data holding a type and an openId around "###" is split into the two. Only "wx" and
            // "qq" go on to the bind check; any other type does nothing. Other data, including
            // empty data and the password login's bare "###", reloads the user info instead.
            if (data != null && data.matches(".+###.+")) {
                // With more than one separator, only the text between the first two becomes
                // openId. For example, "wx###a###b" splits into "wx", "a" and "b", and openId is
                // "a".
                String[] split = data.split("###");
                String type = split[0];
                String openId = split[1];
                if (type.equals("wx") || type.equals("qq")) {
                    checkUserIsBind(type,openId);
                }
            } else {
                checkUserInfoState();
            }

        }
    }
    /**
     * Asks the server whether the account has a mobile for this login type, sending userId and
     * loginType as form params. An empty userMobile opens BindMobileActivity with TYPE and OPENID
     * extras. A present mobile, a non-zero returnCode or a data object without userMobile all
     * reload the user info instead.
     */
    private void checkUserIsBind(String type,String openId) {
        PostRequest request = OkGo.post(Api.getServerUrl() + "api/sys/v1/sysUser/checkUserIsBind").params("userId", AppSetting.Initial(context).getStringPreferences("userId")).params("loginType", type);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // returnCode is read with getInt, so a body missing it throws and lands in the
                    // catch block. There only the trace is printed, and neither the bind screen
                    // nor a reload follows.
                    if(jsonObject.getInt("returnCode") == 0&&jsonObject.getJSONObject("data").has("userMobile")){
                        if(AppKit.isEmpty(jsonObject.getJSONObject("data").getString("userMobile"))){
                            // The login type and openId from the event are passed on unchanged, so
                            // the bind screen knows which third-party account to attach the mobile
                            // to.
                            Intent intent = new Intent(getContext(),BindMobileActivity.class);
                            intent.putExtra("TYPE",type);
                            intent.putExtra("OPENID",openId);
                            startActivity(intent);
                        }else{
                            checkUserInfoState();
                        }
                    }else{
                        checkUserInfoState();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure still reloads the user info before alerting, so the page
                // refreshes even when the bind check cannot be made.
                checkUserInfoState();
                showAlert("数据获取失败,请检查网络设置!");
            }
        });
    }
    /**
     * 获取用户信息
     */
    private void getUserInformation() {
        // Requires returnCode to be present and equal to 0. Any other response leaves every view
        // and the cached bean as they were.
        GetRequest request = OkGo.get(Api.getServerUrl() + "api/user/v1/queryCulturedcUser");

        request.params("userId", AppSetting.Initial(context).getStringPreferences("userId"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.has("returnCode") && jsonObject.getInt("returnCode") == 0) {
                        // The body is parsed a second time with Gson into a typed bean. The bean
                        // is kept in a field because the grid click listener and onClick read the
                        // certification code and user type from it later.
                        mSearchUserInfoBean = new Gson().fromJson(response.body(), SearchUserInfoBean.class);
                        // The name shown falls back from nickname, to user name, to mobile. When
                        // none of them passes both the null check and Tools.notEmpty, tvName keeps
                        // whatever text it already had.
                        if (mSearchUserInfoBean.getData().getNickName()!=null&& Tools.notEmpty(mSearchUserInfoBean.getData().getNickName())){
                            tvName.setText(mSearchUserInfoBean.getData().getNickName());
                        }else if(mSearchUserInfoBean.getData().getUserName() != null && Tools.notEmpty(mSearchUserInfoBean.getData().getUserName())){
                            tvName.setText(mSearchUserInfoBean.getData().getUserName());
                        }else if (mSearchUserInfoBean.getData().getUserMobile() != null && Tools.notEmpty(mSearchUserInfoBean.getData().getUserMobile())){
                            tvName.setText(mSearchUserInfoBean.getData().getUserMobile());
                        }
                        // The default head image is used both while loading and when the URL
                        // fails.
                        Glide.with(context).load(mSearchUserInfoBean.getData().getUserPicUrl()).error(R.mipmap.mine_head).placeholder(R.mipmap.mine_head).into(iconHead);
                        // The avatar URL, and below it the user type and nickname, are cached in
                        // SpUtil. onClick later reads UserType back from SpUtil when routing the
                        // certification tap.
                        SpUtil.getInstance().putString("pic", mSearchUserInfoBean.getData().getUserPicUrl());

                        // Maps the certification code to status text for 0, 1, 2 and 9. Any other
                        // code leaves the previous status text. The same codes decide what a grid
                        // tap does further down.
                        switch (mSearchUserInfoBean.getData().getIsCertification()) {
                            case 0:
                                status.setText("未认证");
                                break;
                            case 1:
                                status.setText("已认证");
                                break;
                            case 2:
                                status.setText("未通过");
                                break;
                            case 9:
                                status.setText("待审核");
                                break;
                            default:
                                break;
                        }

                        // These requests, and searchScorenum below, start only after user info has
                        // arrived. They run concurrently and each updates its own views.
                        searchOrderNum();

                        searchOrderList();

                        // TextUtils.isEmpty treats both null and "" as empty, so either case hides
                        // the label instead of splitting.
                        if (!TextUtils.isEmpty(mSearchUserInfoBean.getData().getUserLabels())) {
                            tvLabel.setVisibility(View.VISIBLE);
                            labels = mSearchUserInfoBean.getData().getUserLabels().split(",");
                            tvLabel.setText(labels[0]);
                        }else{
                            tvLabel.setVisibility(View.GONE);
                        }

                        searchScorenum();

                        // The list is cleared before rebuilding because this method runs on every
                        // resume, visibility change and reload event. Without the clear, entries
                        // would pile up in duplicate.
                        releaseDatas.clear();

                        SpUtil.getInstance().putString("UserType",mSearchUserInfoBean.getData().getUserType());
                        SpUtil.getInstance().putString("NickName",mSearchUserInfoBean.getData().getNickName());

                        // Picks indexes into icons and titles by user type: ORG gets 1, 2, 3, 5,
                        // 6; ENT gets 0, 3, 4, 5, 6; PERSON gets 3, 5; EXPERT and TEACHER get 2,
                        // 3, 5, 6. Any other type leaves the grid empty. For example, a PERSON
                        // user sees two shortcuts, from indexes 3 and 5.
                        switch (mSearchUserInfoBean.getData().getUserType()) {
                            case "USER_TYPE_ORG":
                                for (int i = 0; i < icons.length; i++) {
                                    if (i == 1 || i == 2 || i == 3 || i == 5 || i == 6) {
                                        Releasebean releasebean = new Releasebean();
                                        releasebean.setIcon(icons[i]);
                                        releasebean.setTitle(titles[i]);
                                        // The id records the index in the source arrays, not the
                                        // position in releaseDatas. For PERSON, position 0 has id
                                        // 3.
                                        releasebean.setId(i);
                                        releaseDatas.add(releasebean);
                                    }
                                }
                                break;
                            case "USER_TYPE_ENT":
                                for (int i = 0; i < icons.length; i++) {
                                    if (i == 0 || i == 3 || i == 4 || i == 5 || i == 6) {
                                        Releasebean releasebean = new Releasebean();
                                        releasebean.setIcon(icons[i]);
                                        releasebean.setTitle(titles[i]);
                                        releasebean.setId(i);
                                        releaseDatas.add(releasebean);
                                    }
                                }
                                break;
                            case "USER_TYPE_PERSON":
                                for (int i = 0; i < icons.length; i++) {
                                    if (i == 3 || i == 5) {
                                        Releasebean releasebean = new Releasebean();
                                        releasebean.setIcon(icons[i]);
                                        releasebean.setTitle(titles[i]);
                                        releasebean.setId(i);
                                        releaseDatas.add(releasebean);
                                    }
                                }
                                break;
                            case "USER_TYPE_EXPERT":
                            case "USER_TYPE_TEACHER":
                                for (int i = 0; i < icons.length; i++) {
                                    if (i == 2 || i == 3 ||  i == 5 || i == 6) {
                                        Releasebean releasebean = new Releasebean();
                                        releasebean.setIcon(icons[i]);
                                        releasebean.setTitle(titles[i]);
                                        releasebean.setId(i);
                                        releaseDatas.add(releasebean);
                                    }
                                }
                                break;
                        }
                        // A new adapter and a new click listener replace the previous ones on each
                        // refresh, so the grid always reflects the latest list.
                        ReleaseAdapter releaseAdapter = new ReleaseAdapter(R.layout.layout_release_item, releaseDatas);
                        rvRelease.setAdapter(releaseAdapter);

                        releaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Code 1 routes the tap. Codes 9 and 2 show their messages and
                                // stop. Any other code, such as 0 or a code missing from the
                                // status switch, opens the certification prompt for the user's
                                // type.
                                if (mSearchUserInfoBean.getData().getIsCertification() == 1 || mSearchUserInfoBean.getData().getIsCertification() == 9  || mSearchUserInfoBean.getData().getIsCertification() == 2) {
                                    if(mSearchUserInfoBean.getData().getIsCertification() == 9){
                                        showAlert("您的资料正在审核中");
                                        return;
                                    }
                                    if(mSearchUserInfoBean.getData().getIsCertification() == 2){
                                        showAlert("您的资料审核不通过，请重新提交");
                                        return;
                                    }
                                    // Routing matches the item's title string, so these cases must
                                    // stay identical to the entries in titles. A title without a
                                    // case does nothing.
                                    switch (releaseDatas.get(position).getTitle()) {
                                        case "产品管理"://产品管理
                                            WebViewActivity.launch(context, Api.H5_BASE_URL + "datongnoodles?id=1");
                                            break;
                                        case "需求管理"://需求管理

                                            WebViewActivity.launch(context, Api.H5_BASE_URL + "obvious");
                                            break;
                                        case "艺堂好课"://艺堂好课
                                            startActivity(new Intent(context, CulturalTrainActivity.class));
                                            break;
                                        case "文化伯乐"://文化伯乐
                                            WebViewActivity.launch(context, Api.H5_BASE_URL + "shortvideo?id=63");
                                            break;
                                        case "短视频管理"://短视频管理
                                            startActivity(new Intent(context, ShortVideoListActivity.class));
                                            break;
                                        case "特色非遗":
                                            WebViewActivity.launch(context, Api.H5_BASE_URL + "datongnoodles?id=2");
                                            break;
                                        case "发布直播"://发布直播
                                            showAlert("暂未开放此功能,敬请期待!");
                                            break;
                                    }
                                } else {
                                    showTipDialog(mSearchUserInfoBean.getData().getUserType());
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Held in a field so the button listeners, which are built inside the builder chain before
     * build returns, can dismiss the dialog they belong to.
     */
    private CustomDialog customDialog;

    /**
     * Shows the certification prompt. The left button only dismisses it. The right button opens
     * AuthActivity for ENT, PERSON or ORG, and for any other type, such as EXPERT or TEACHER,
     * falls back to the person form before dismissing.
     */
    private void showTipDialog(String userType) {
        customDialog = new CustomDialog.Builder(context).view(R.layout.layout_dialog_tip_info).setTexts(R.id.btn_left, "以后再说").setTexts(R.id.btn_right, "去认证").setTexts(R.id.tv_dialog_info, "资质认证可获得更多权益，请先资质认证！").addViewOnclick(R.id.btn_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        }).addViewOnclick(R.id.btn_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (userType) {
                    case "USER_TYPE_ENT":
                        AuthActivity.launch(context, "USER_TYPE_ENT");
                        break;
                    case "USER_TYPE_PERSON":
                        AuthActivity.launch(context, "USER_TYPE_PERSON");
                        break;
                    case "USER_TYPE_ORG":
                        AuthActivity.launch(context, "USER_TYPE_ORG");
                        break;
                    default:
                        AuthActivity.launch(context, "USER_TYPE_PERSON");
                        break;
                }
                customDialog.dismiss();
            }
        }).setDialogAnim(R.style.Anim).cancelTouchout(Api.debug).build();
        customDialog.show();
    }

    /**
     * 获取积分
     */
    private void searchScorenum() {
        // A POST that sends only the token header. On returnCode 0 the data value, read as a
        // string, becomes integralNum and is shown unless empty. With no onError override, a
        // failure keeps the last shown score.
        PostRequest request = OkGo.post(Api.getServerUrl() + "api/user/v1/score/scorenum");
        request.headers("LY_TOKEN",AppSetting.Initial(context).getStringPreferences("userToken"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.has("returnCode") && jsonObject.getInt("returnCode") == 0) {
                        integralNum = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(integralNum)) {
                            integral.setText(integralNum);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询订单列表
     */
    private void searchOrderList() {
        // Requests buyer-side orders and shows the first line of the first order in the commodity
        // card, hiding the org text. Nothing changes unless total is present and above 0, so with
        // no orders the card keeps its layout visibility.
        PostRequest postRequest = OkGo.post(Api.getServerUrl() + "api/trade/v1/orderList");
        postRequest.headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"));
        postRequest.params("requestInitiator","buyer");
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if(jsonObject.has("total")&&jsonObject.getInt("total")>0){
                            // The parsed list is kept in mOrderListBean because the card tap
                            // builds the order-detail link from the same first order and first
                            // line.
                            mOrderListBean = new Gson().fromJson(response.body(), OrderListBean.class);
                            List<OrderListBean.ListBean> list = mOrderListBean.getList();
                            // Only the first order's first line is displayed. A first order with
                            // no lines leaves the card hidden and the org text as it was.
                            if(list.get(0).getTradeSoOrderLineModels().size()>0){
                                llCommodity.setVisibility(View.VISIBLE);
                                llOrgTxt.setVisibility(View.GONE);
                                // The order placeholder image replaces the picture when its URL
                                // fails to load.
                                Glide.with(context).load(mOrderListBean.getList().get(0).getTradeSoOrderLineModels().get(0).getItemPicUrl()).error(R.mipmap.order_place_hold).error(R.mipmap.order_place_hold).into(ivCommodityPic);
                                tvCommodityTitle.setText(mOrderListBean.getList().get(0).getTradeSoOrderLineModels().get(0).getItemTitle());
                                // The price is shown as the raw item price after the currency
                                // sign, with no rounding or formatting.
                                tvCommodityPrice.setText("¥"+mOrderListBean.getList().get(0).getTradeSoOrderLineModels().get(0).getItemPrice());
                                // Maps order status strings "0" to "15" to their labels. A value
                                // outside that range leaves the state text from the previous load.
                                switch (mOrderListBean.getList().get(0).getTradeSoOrderLineModels().get(0).getOrderStatus()) {
                                    case "0":
                                        tvCommodityState.setText("草稿");
                                        break;
                                    case "1":
                                        tvCommodityState.setText("待审核");
                                        break;
                                    case "2":
                                        tvCommodityState.setText("不通过");
                                        break;
                                    case "3":
                                        tvCommodityState.setText("待签约");
                                        break;
                                    case "4":
                                        tvCommodityState.setText("待签约确认");
                                        break;
                                    case "5":
                                        tvCommodityState.setText("签约失败");
                                        break;
                                    case "6":
                                        tvCommodityState.setText("待支付");
                                        break;
                                    case "7":
                                        tvCommodityState.setText("待发货");
                                        break;
                                    case "8":
                                        tvCommodityState.setText("订单取消");
                                        break;
                                    case "9":
                                        tvCommodityState.setText("已发货");
                                        break;
                                    case "10":
                                        tvCommodityState.setText("交易完成");
                                        break;
                                    case "11":
                                        tvCommodityState.setText("交易关闭");
                                        break;
                                    case "12":
                                        tvCommodityState.setText("退款等待确认");
                                        break;
                                    case "13":
                                        tvCommodityState.setText("退款申请被拒绝");
                                        break;
                                    case "14":
                                        tvCommodityState.setText("退款已确认");
                                        break;
                                    case "15":
                                        tvCommodityState.setText("等待卖家收货");
                                        break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a network error the card is hidden, but llOrgTxt keeps its current
                // visibility.
                llCommodity.setVisibility(View.GONE);

            }
        });

    }

    /**
     * 获取订单数量
     */
    private void searchOrderNum() {
        // Requests buyer-side order counts with queryTimeType "0" and the five status flags set to
        // "true". The answer fills the five badges and the summary line.
        OkGo.<String>get(Api.getServerUrl() + "api/trade/v1/countOrderStatus").headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken")).params("requestInitiator", "buyer").params("queryTimeType", "0")
                .params("waitVerify","true")
                .params("waitSigning","true")
                .params("waitRate","true")
                .params("waitBuyerPay","true")
                .params("tradeFinished","true")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Each count is read only when its key exists, so a missing key keeps
                            // the value from the previous load instead of zeroing it.
                            if(jsonObject.getJSONObject("data").has("all")) {
                                all = jsonObject.getJSONObject("data").getInt("all");
                            }
                            if(jsonObject.getJSONObject("data").has("waitVerify")) {
                                waitVerify = jsonObject.getJSONObject("data").getInt("waitVerify");
                            }
                            if(jsonObject.getJSONObject("data").has("waitSigning")) {
                                waitSigning = jsonObject.getJSONObject("data").getInt("waitSigning");
                            }
                            if(jsonObject.getJSONObject("data").has("waitBuyerPay")) {
                                waitBuyerPay = jsonObject.getJSONObject("data").getInt("waitBuyerPay");
                            }
                            if(jsonObject.getJSONObject("data").has("waitRate")) {
                                waitRate = jsonObject.getJSONObject("data").getInt("waitRate");
                            }

                            // A badge is hidden when its count is zero or negative and shown
                            // otherwise. Its text is still set below even when it is hidden.
                            if(all<=0){
                                tvOrderNum1.setVisibility(View.GONE);
                            }else{
                                tvOrderNum1.setVisibility(View.VISIBLE);
                            }

                            if(waitVerify<=0){
                                tvOrderNum2.setVisibility(View.GONE);
                            }else{
                                tvOrderNum2.setVisibility(View.VISIBLE);
                            }
                            if(waitSigning<=0){
                                tvOrderNum3.setVisibility(View.GONE);
                            }else{
                                tvOrderNum3.setVisibility(View.VISIBLE);
                            }
                            if(waitBuyerPay<=0){
                                tvOrderNum4.setVisibility(View.GONE);
                            }else{
                                tvOrderNum4.setVisibility(View.VISIBLE);
                            }
                            if(waitRate<=0){
                                tvOrderNum5.setVisibility(View.GONE);
                            }else{
                                tvOrderNum5.setVisibility(View.VISIBLE);
                            }

                            // Badge text is capped at 99. A count of 150 shows "99" and a count of
                            // 7 shows "7".
                            tvOrderNum1.setText(all>99?"99":String.valueOf(all));
                            tvOrderNum2.setText(waitVerify>99?"99":String.valueOf(waitVerify));
                            tvOrderNum3.setText(waitSigning>99?"99":String.valueOf(waitSigning));
                            tvOrderNum4.setText(waitBuyerPay>99?"99":String.valueOf(waitBuyerPay));
                            tvOrderNum5.setText(waitRate>99?"99":String.valueOf(waitRate));

                            // The summary line inserts all uncapped. With 150 orders it shows 150
                            // here while the first badge shows 99.
                            tvNews.setText(Html.fromHtml(String.format("共有<font color='#ff0000'>%s</font><font color='#000000'>待处理订单/消息 </font>",all)));
                        } catch (JSONException e) {
                            // A parse failure zeroes the badge texts but keeps their visibility
                            // and the stored counts, so the next successful load starts from the
                            // old values.
                            e.printStackTrace();
                            tvOrderNum1.setText("0");
                            tvOrderNum2.setText("0");
                            tvOrderNum3.setText("0");
                            tvOrderNum4.setText("0");
                            tvOrderNum5.setText("0");
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure resets only the badge texts to "0". The summary line
                        // and badge visibility keep their earlier state.
                        tvOrderNum1.setText("0");
                        tvOrderNum2.setText("0");
                        tvOrderNum3.setText("0");
                        tvOrderNum4.setText("0");
                        tvOrderNum5.setText("0");
                    }
                });
    }

    /**
     * icons and titles are parallel arrays of seven entries, read together by index when the grid
     * is built. Reordering one without the other would pair icons with the wrong titles, and the
     * index sets in getUserInformation would pick different features.
     */
    private int[] icons = {R.mipmap.icon_relese_01, R.mipmap.icon_relese_06, R.mipmap.icon_relese_02, R.mipmap.icon_relese_03, R.mipmap.icon_relese_04, R.mipmap.icon_relese_05, R.mipmap.icon_relese_07};
    private String[] titles = {"产品管理", "需求管理", "艺堂好课", "短视频管理", "特色非遗", "文化伯乐", "发布直播"};
    /**
     * Backing list for the shortcut grid. It is cleared and refilled on every user-info load and
     * handed to a fresh adapter each time.
     */
    private List<Releasebean> releaseDatas = new ArrayList<>();

    /**
     * Binds every view through getView, so it must run after the fragment view exists, which
     * initData provides. It also registers this fragment as the one click listener that onClick
     * dispatches by view id.
     */
    private void initView() {
        tvNews = getView().findViewById(R.id.tv_news);
        tvName = getView().findViewById(R.id.tv_name);
        iconHead = getView().findViewById(R.id.icon_head);
        bought = getView().findViewById(R.id.bought);
        pending = getView().findViewById(R.id.pending);
        turnover = getView().findViewById(R.id.turnover);
        integral = getView().findViewById(R.id.integral);
        allOrders = getView().findViewById(R.id.all_orders);

        managementNeeds = getView().findViewById(R.id.management_needs);
        productManagement = getView().findViewById(R.id.product_management);
        deliveryManagement = getView().findViewById(R.id.delivery_management);
        llZzrz = getView().findViewById(R.id.ll_zzrz);
        llJygl = getView().findViewById(R.id.ll_jygl);
        ivSetting = getView().findViewById(R.id.iv_setting);
        switchIdentity = getView().findViewById(R.id.switch_identity);
        llCommodity = getView().findViewById(R.id.ll_commodity);
        llOrgTxt = getView().findViewById(R.id.ll_org_txt);
        tvOrgTitle = getView().findViewById(R.id.tv_org_title);
        ivCommodityPic = getView().findViewById(R.id.iv_commodity_pic);
        tvCommodityTitle = getView().findViewById(R.id.tv_commodity_title);
        tvCommodityPrice = getView().findViewById(R.id.tv_commodity_price);
        tvCommodityState = getView().findViewById(R.id.tv_commodity_state);
        llIntegral = getView().findViewById(R.id.ll_integral);
        tvLabel = getView().findViewById(R.id.tv_label);
        rvRelease = getView().findViewById(R.id.rv_release);
        status = getView().findViewById(R.id.status);


        // The grid uses five columns, so a user type with five shortcuts fills exactly one row.
        rvRelease.setLayoutManager(new GridLayoutManager(context, 5));

        // Both card containers share one params object sized to the full screen width, with a
        // height of a quarter of it. A 1080 px wide screen gives 1080 by 270.
        ViewGroup.LayoutParams params = llCommodity.getLayoutParams();
        params.width = Tools.getScreenWidth(context);
        params.height = Tools.getScreenWidth(context) / 4;
        llCommodity.setLayoutParams(params);
        llOrgTxt.setLayoutParams(params);
        tvOrderNum1 = getView().findViewById(R.id.tv_orderNum_1);
        tvOrderNum2 = getView().findViewById(R.id.tv_orderNum_2);
        tvOrderNum3 = getView().findViewById(R.id.tv_orderNum_3);
        tvOrderNum4 = getView().findViewById(R.id.tv_orderNum_4);
        tvOrderNum5 = getView().findViewById(R.id.tv_orderNum_5);
        llQb = getView().findViewById(R.id.ll_qb);
        llDsh = getView().findViewById(R.id.ll_dsh);
        llDqy = getView().findViewById(R.id.ll_dqy);
        llDzf = getView().findViewById(R.id.ll_dzf);
        llPj = getView().findViewById(R.id.ll_pj);
        llOrderWait = getView().findViewById(R.id.ll_order_wait);
        llQb.setOnClickListener(this);
        llDsh.setOnClickListener(this);
        llDqy.setOnClickListener(this);
        llDzf.setOnClickListener(this);
        llPj.setOnClickListener(this);

        tvName.setOnClickListener(this);
        llCommodity.setOnClickListener(this);
        llOrgTxt.setOnClickListener(this);
        iconHead.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        bought.setOnClickListener(this);
        pending.setOnClickListener(this);
        llOrderWait.setOnClickListener(this);
        turnover.setOnClickListener(this);
        allOrders.setOnClickListener(this);


        managementNeeds.setOnClickListener(this);
        productManagement.setOnClickListener(this);
        deliveryManagement.setOnClickListener(this);
        llZzrz.setOnClickListener(this);
        switchIdentity.setOnClickListener(this);
        llIntegral.setOnClickListener(this);
        llJygl.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public MinePresent newP() {
        return new MinePresent(this);
    }

    /**
     * Factory with no arguments. All data is loaded later from stored preferences, not from
     * fragment arguments.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * onPause, onStart and onStop only defer to the base class and add no behaviour.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        XLog.e("onResume");
        // Repeats the guarded triple load on every resume, so the page reflects changes made in
        // screens launched from here, such as profile or certification pages.
        if(!AppKit.isEmpty(AppSetting.Initial(context).getStringPreferences("userId"))) {
            getUserInformation();
            getTopData();
            getPubData();
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dataStatistics(context,"个人中心");
            if(!AppKit.isEmpty(AppSetting.Initial(context).getStringPreferences("userId"))) {
                getUserInformation();
                getTopData();
                getPubData();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The buyer order tabs open the same H5 order page with different ordertypeIndex values.
        // ll_jygl uses the seller side. ll_order_wait and all_orders both open the full buyer
        // list.
        switch (v.getId()) {
            case R.id.ll_qb://全部
                WebViewActivity.launch(context,Api.H5_BASE_URL+"homeorder?ordertypeIndex=all&sellerorbuy=buyer&orderType=2");
                break;
            case R.id.ll_dsh://待审核
                WebViewActivity.launch(context,Api.H5_BASE_URL+"homeorder?ordertypeIndex=1&sellerorbuy=buyer&orderType=2");
                break;
            case R.id.ll_dqy://待签约
                WebViewActivity.launch(context,Api.H5_BASE_URL+"homeorder?ordertypeIndex=3&sellerorbuy=buyer&orderType=2");
                break;
            case R.id.ll_dzf://待支付
                WebViewActivity.launch(context,Api.H5_BASE_URL+"homeorder?ordertypeIndex=6&sellerorbuy=buyer&orderType=2");
                break;
            case R.id.ll_pj://评价
                WebViewActivity.launch(context,Api.H5_BASE_URL+"homeorder?ordertypeIndex=99&sellerorbuy=buyer&orderType=2");
                break;
            case R.id.ll_jygl://交易管理
                WebViewActivity.launch(context,Api.H5_BASE_URL+"homeorder?ordertypeIndex=all&sellerorbuy=seller&orderType=2");
                break;
            case R.id.ll_order_wait://待处理订单
            case R.id.all_orders://全部订单
                WebViewActivity.launch(context,Api.H5_BASE_URL+"homeorder?ordertypeIndex=all&sellerorbuy=buyer&orderType=2");
                break;
            case R.id.bought://我买到的
                Intent intent = new Intent(context, BoughtActivity.class);
                // Passes the last buy value from getTopData, or "0" if that request has not
                // returned yet.
                intent.putExtra("buy",buy);
                startActivity(intent);
                break;
            case R.id.pending://我卖出的的
                Intent intent2 = new Intent(context, PendingActivity.class);
                intent2.putExtra("sell",sell);
                startActivity(intent2);
                break;
            case R.id.turnover://我的交易额
                startActivity(new Intent(context, TurnoverActivity.class));
                break;
            case R.id.management_needs://管理需求
                startActivity(new Intent(context, FavActivity.class));
                break;
            case R.id.product_management://产品管理
                startActivity(new Intent(context, ProductManagementActivity.class));
                break;
            case R.id.ll_zzrz://资质认证
                // Does nothing until user info has loaded. Codes 2 and 0 open the certification
                // form for the UserType cached in SpUtil, with person as the fallback. Codes 1, 9
                // and any other code show the repeat-submission alert.
                if (mSearchUserInfoBean != null) {
                    if (mSearchUserInfoBean.getData().getIsCertification() == 2 || mSearchUserInfoBean.getData().getIsCertification() == 0) {
                        switch (SpUtil.getInstance().getString("UserType")) {
                            case "USER_TYPE_ENT":
                                AuthActivity.launch(context, "USER_TYPE_ENT");
                                break;
                            case "USER_TYPE_PERSON":
                                AuthActivity.launch(context, "USER_TYPE_PERSON");
                                break;
                            case "USER_TYPE_ORG":
                                AuthActivity.launch(context, "USER_TYPE_ORG");
                                break;
                            default:
                                AuthActivity.launch(context, "USER_TYPE_PERSON");
                                break;
                        }
                    } else {
                        showAlert("请勿重复提交认证!");
                    }
                }
                break;
            case R.id.tv_name://个人资料
                WebViewActivity.launch(context, Api.H5_BASE_URL + "management");
                break;
            case R.id.ll_org_txt://点击跳转商品详情
            case R.id.ll_commodity://点击跳转商品详情
                // The order id comes from the order loaded by searchOrderList. It links to that
                // order's detail page as buyer; with no order loaded the tap does nothing.
                if (mOrderListBean == null) break;
                WebViewActivity.launch(context, Api.H5_BASE_URL + "orderdetails?id="+mOrderListBean.getList().get(0).getTradeSoOrderLineModels().get(0).getOrderId()+"&sellerorbuy=buyer");
                break;
            case R.id.icon_head://点击更换头像
                // Starts the avatar change flow, which continues through onActivityResult and
                // mHandler.
                uploadPicImage();
                break;
            case R.id.iv_setting://设置
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.switch_identity://切换身份
                Intent intent3 = new Intent(context, SwitchIdentityActivity.class);
                intent3.putExtra("IDENTITY","0");
                // IDENTITY "0" is sent as an extra. The result returns to onActivityResult under
                // request code 837.
                startActivityForResult(intent3,837);
                break;
            case R.id.ll_integral://获取积分
                // The points page opens only after user info has loaded at least once. Otherwise
                // an alert asks the user to retry.
                if (mSearchUserInfoBean != null) {
                    WebViewActivity.launch(context, Api.H5_BASE_URL + "accumulatepoints");
                } else {
                    showAlert("个人信息获取失败,请稍后重试");
                }
                break;
            default:
                break;
        }
    }

    public void shorVideo() {
        // Asks mVideoPresenter for a video list. The result arrives in setVideoList, which opens
        // the short-video player, and failures arrive in showErr.
        mVideoPresenter.getVideoList(getActivity(), 1, 1, "", true, true);
    }

    /**
     * The same guarded triple reload as initData, used by the reload event and by each branch of
     * the bind check.
     */
    private void checkUserInfoState() {
        if(!AppKit.isEmpty(AppSetting.Initial(context).getStringPreferences("userId"))) {
            getUserInformation();
            getTopData();
            getPubData();
        }
    }

    private void uploadPicImage() {
        // A new dialog is created on each tap and assigned to the shared field, so the upload
        // steps that follow report into this instance.
        dialog = new PromptDialog(context);
        dialog.getAlertDefaultBuilder().sheetCellPad(0).round(0);

        PromptButton cancel = new PromptButton("取消", null);
        cancel.setTextColor(Color.parseColor("#0076ff"));

        dialog.getAlertDefaultBuilder().textSize(12).textColor(Color.GRAY);
        PromptButton photo = new PromptButton("从相册选择", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                // Each action checks camera permission through PermissionUtils with its own
                // request code: 8002 for the gallery and 8001 for the camera. When the check
                // returns false, nothing is launched here.
                if (PermissionUtils.isCameraPermission(context, 8002)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 101 marks a gallery result in onActivityResult.
                    startActivityForResult(Intent.createChooser(intent, "请选择图片"), 101);
                }
            }
        });
        PromptButton shoot = new PromptButton("拍照", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                if (PermissionUtils.isCameraPermission(context, 8001)) {
                    openCamera();
                }
            }
        });
        // The sheet has an empty title and lists the cancel, gallery and camera buttons in that
        // order.
        dialog.showAlertSheet("", true, cancel, photo, shoot);
    }

    private void openCamera() {
        // A millisecond timestamp names the file, so each capture gets a new file in the image
        // folder on external storage. Tools.checkDirPath supplies the parent folder path.
        tempFile = new File(Tools.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/")
                , System.currentTimeMillis() + ".jpg");
        // 启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.elritia.cloud.product.fileProvider", tempFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        // Request code 100 marks a camera result. The photo itself is written to tempFile, not
        // returned in the intent.
        startActivityForResult(intent, 100);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 100 (camera) and 101 (gallery) both lead to cropping, 102 uploads the
        // cropped image, and 837 reports an identity switch. A cancelled result on 100, 101 or 102
        // does nothing.
        switch (requestCode) {
            case 100://相机
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote into tempFile, so its file URI is passed on rather than the
                    // result intent's data.
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            case 101://相册
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image URI comes from the intent data. If it is null,
                    // gotoClipActivity returns without starting the crop.
                    gotoClipActivity(data.getData());
                }
                break;
            case 102: //截图image
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    // A crop result without a URI ends here, so no loading state is shown and
                    // nothing is uploaded.
                    if (uri == null) {
                        return;
                    }
                    String cropImagePath = Tools.getRealFilePathFromUri(context, uri);
                    // Both dialog updates go through mHandler, which runs on the looper of the
                    // thread that created this fragment, whichever thread the OSS callback uses.
                    mHandler.sendEmptyMessage(UPLOADING);
                    MyOSSUtils.getInstance().uploadHeadImage(context, new MyOSSUtils.OssUpCallback() {
                        @Override
                        public void UploadSuccess(String result) {
                            XLog.e("ossurl = " + result);
                            Message msg = new Message();
                            msg.what = UPLOAD_FINISH;
                            msg.obj = result;
                            // The result string rides in msg.obj. mHandler treats an empty string
                            // as a failed upload and anything else as the URL to save.
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void inProgress(long currentSize, long totalSize) {
                            // Logs the uploaded fraction. For example, 512 of 2048 bytes logs
                            // 0.25. Because the division is on doubles, a zero total logs NaN or
                            // Infinity rather than throwing.
                            XLog.e("MineFragment", "cur:" + ((double) currentSize / totalSize));

                        }


                    }, System.currentTimeMillis() + ".jpg", cropImagePath);
                }
                break;
            case 837:
                // 853 is the only result code counted as a switch. Any other value, including a
                // cancelled return, shows the no-switch alert.
                if(resultCode == 853){
                    showAlert("已经切换");
                }else{
                    showAlert("没有切换身份");
                }
                break;
        }
    }

    /**
     * 上传到服务器
     *
     * @param ossurl
     */
    private void postAvatarToServer(String ossurl) {
        // Sends the OSS URL as userPicUrl with the token. The outcome appears on the same dialog
        // that showed the loading state.
        OkGo.<String>post(Api.getServerUrl() + "api/user/v1/userinfo/updusericon").headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken")).params("userPicUrl", ossurl).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Success needs returnCode 0 and "data" equal to the string "true". User info
                    // is then reloaded so the new avatar is shown. Anything else is a failure.
                    if (jsonObject.getInt("returnCode") == 0 && jsonObject.getString("data").equals("true")) {
                        dialog.showSuccess("头像上传成功");
                        getUserInformation();
                    } else {
                        dialog.showError("上传失败,请稍后重试!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON, or that lacks returnCode or data, is reported
                    // as the same failure as a rejected upload.
                    dialog.showError("上传失败,请稍后重试!");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure also ends in the failure message, which replaces the loading
                // state.
                dialog.showError("上传失败,请稍后重试!");
            }
        });
    }

    /**
     * Created with the no-arg constructor, so it is bound to the looper of the thread that builds
     * this fragment. It turns upload events into dialog states, and only UPLOAD_FINISH with a
     * non-empty string reaches postAvatarToServer.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOADING:
                    dialog.showLoading("上传中");

                    break;
                case UPLOAD_FINISH:
                    String name = (String) msg.obj;
                    // Comparing "" against the value, with the literal first, avoids a null
                    // dereference. A null result is therefore sent to the server rather than
                    // treated as a failure.
                    if ("".equals(name)) {
                        dialog.showError("上传失败");

                    } else {
                        //服务器做保存
                        postAvatarToServer(name);
                    }
                    XLog.e("上传成功！");
                    break;
            }
        }
    };

    /**
     * Opens ClipImageActivity with the picked or captured image as its data. The cropped result
     * returns under request code 102.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ClipImageActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, 102);
    }

    /**
     * Created during field initialization with this fragment as its view, so it exists before
     * shorVideo can be called.
     */
    private MVideoPresenter mVideoPresenter = new MVideoPresenter(this);


    @Override
    public void setVideoList(List<TCVideoInfo> data, boolean reset) {
        Intent intent = new Intent(getContext(), ShortVideoMainActivity.class);
        intent.putExtra("txlive_info_list", (Serializable) data);
        startActivity(intent);
    }


    @Override
    public void showErr(String msg) {
        // A null or empty message is replaced by the default network-error text, so the toast is
        // never blank.
        if (TextUtils.isEmpty(msg))
            msg = "网络错误";

        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The remaining MVideoView callbacks are empty, so loading or navigation requests from the
     * video presenter have no effect on this page.
     */
    @Override
    public void hideLoading() {}

    @Override
    public void nextActivity(Class<?> clazz) {}

    @Override
    public void nextActivityForPhoto(Intent intent, int requestCode) {}

    @Override
    public void nextActivityThenKill(Class<?> clazz) {}

    @Override
    public void nextActivityWithBundle(Class<?> clazz, Bundle bundle) {}

    @Override
    public void nextActivityWithCode(Class<?> clazz, int requestCode) {}

    @Override
    public void nextActivityWithIntent(Intent intent) {}

    @Override
    public void showLoading(String msg) {}

    /**
     * The last successful user info. It stays null until getUserInformation succeeds, and onClick
     * checks for that before the certification and points actions.
     */
    private SearchUserInfoBean mSearchUserInfoBean;
}
