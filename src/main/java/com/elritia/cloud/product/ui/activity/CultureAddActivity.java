/*
 * Screen for publishing a new course resource or editing an existing one, chosen by the resId
 * intent extra. initView binds the form and, in edit mode, getResIdData fills it from the server.
 * The category, label and speaker pickers fetch their options over HTTP and write the chosen ids
 * into fields such as resCatid, lableIds and teacherId. Gallery picks are uploaded to OSS, and
 * their URLs reach selectAliPicList through mHandler. Publish checks the visible form, copies its
 * text into the same fields and posts everything in one request, while delete posts the resId
 * after a confirmation dialog.
 */
package com.elritia.cloud.product.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.cloud.log.XLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.ProductPicAdapter;
import com.elritia.cloud.product.base.AppConstant;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.model.CurriculumKeynoteSpeakerBean;
import com.elritia.cloud.product.model.CurriculumLabelBean;
import com.elritia.cloud.product.model.ResIdDataBean;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.oss.MyOSSUtils;
import com.elritia.cloud.product.present.CultureAddPresent;
import com.elritia.cloud.product.utils.MoneyInputFilter;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.DrawableCenterTextView;
import com.elritia.cloud.product.widget.SpUtil;
import com.elritia.cloud.product.widget.WheelView;
import com.elritia.cloud.product.widget.select.BottomDialog;
import com.elritia.cloud.product.widget.select.CloseListener;
import com.elritia.cloud.product.widget.select.DataProvider;
import com.elritia.cloud.product.widget.select.ISelectAble;
import com.elritia.cloud.product.widget.select.SelectedListener;
import com.elritia.cloud.product.widget.select.Selector;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one switch in onClick handles every tappable row
 * registered in initView.
 */
public class CultureAddActivity extends BaseActivity<CultureAddPresent> implements View.OnClickListener {
    private TextView tvDelete, tvCurriculumType, tvCurriculumKeynoteSpeaker, tvPub, tvPresentedIntegral, tvCurriculumLabel;
    private LinearLayout curriculumLabel, curriculumType, curriculumKeynoteSpeaker;
    private DrawableCenterTextView addPic;
    private EditText etCurriculumPrice, etCurriculumTitle, etCurriculumDes;
    /**
     * Values sent by publish. resType starts as "curriculum" and edit mode replaces it. id is
     * empty for a new resource. resVideoUrl is not assigned anywhere else in this class.
     * isRecommend follows the switch as "1" or "0", and resPlate stays "60". resPhotoUrls keeps
     * the raw photo string from edit mode so onActivityResult can rebuild the list, while
     * resPhotoUrl is the joined string that is actually sent.
     */
    private String resType = "curriculum", id = "", resVideoUrl = "", resPhotoUrls, resPhotoUrl, isRecommend = "1", resPlate = "60", lableIds;
    private PromptDialog dialog;
    /**
     * Replaced by the server's list on each label fetch.
     */
    private List<CurriculumLabelBean.DataBean> mCurriculumLabelBeans = new ArrayList<>();
    /**
     * Null until the first speaker fetch succeeds.
     */
    private List<CurriculumKeynoteSpeakerBean.DataBean> mCurriculumKeynoteSpeakerList;
    private SwitchButton switchBtn;

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView runs first because it creates the views and reads the intent extras.
        // initPubData then preloads the top-level categories so they are ready when the type
        // picker opens.
        initView();
        initPubData();
        dataStatistics(this, "艺堂好课发布");
    }

    /**
     * Fetches the label options on each tap of the label row, so the picker reflects the server's
     * current list. It then opens the wheel dialog, or toasts when the list is empty.
     */
    private void initCurriculumLabelData() {
        // Tagged with the activity and sent with the stored user token, like the other
        // authenticated requests on this screen.
        OkGo.<String>post(Api.getServerUrl() + "api/operation/v1/userlist")
                .tag(this)
                .headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"))
                .params("name", "资源标签")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("课程标签信息： " + response.body().trim());
                        if (response.body() != null) {
                            try {
                                // This parse only checks that the body is JSON, and its result is
                                // unused. A JSONException here skips the Gson step, so neither the
                                // dialog nor a toast appears.
                                JSONObject mDataJson = new JSONObject(response.body());
                                CurriculumLabelBean mCurriculumLabelBean = new Gson().fromJson(response.body(), CurriculumLabelBean.class);
                                mCurriculumLabelBeans = mCurriculumLabelBean.getData();
                                // An empty data list gives a toast instead of an empty wheel.
                                if (mCurriculumLabelBeans.size() > 0) {
                                    showCurriculumLabelDialog(mCurriculumLabelBeans);
                                } else {
                                    getvDelegate().toastShort("没有课程标签");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport failure only toasts. The label row keeps its previous text
                        // and lableIds is unchanged.
                        getvDelegate().toastShort("数据获取失败,请检查网络设置");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Fetches up to 50 person-type users for the merchant whose id is the stored userId, as
     * candidate speakers. onClick only calls it for users who are neither experts nor teachers.
     * Unlike the label request, this one carries no tag.
     */
    private void initCurriculumKeynoteSpeakerData() {
        OkGo.<String>post(Api.getServerUrl() + "api/user/v1/userlist/listbyteacher")
                .headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"))
                .params("merchantId", SpUtil.getInstance().getString("userId"))
                .params("userType", "USER_TYPE_PERSON")
                .params("pageSize", "50")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("主讲人信息： " + response.body().trim());
                        if (response.body() != null) {
                            try {
                                JSONObject mDataJson = new JSONObject(response.body());
                                CurriculumKeynoteSpeakerBean mCurriculumKeynoteSpeakerBean = new Gson().fromJson(response.body(), CurriculumKeynoteSpeakerBean.class);
                                mCurriculumKeynoteSpeakerList = mCurriculumKeynoteSpeakerBean.getData();
                                // An empty list points the user to the PC side instead of showing
                                // an empty picker.
                                if (mCurriculumKeynoteSpeakerList.size() > 0) {
                                    showCurriculumKeynoteSpeakerDialog(mCurriculumKeynoteSpeakerList);
                                } else {
                                    getvDelegate().toastShort("请前往PC端选择");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("数据获取失败,请检查网络设置");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Top-level course categories for the first column of the type selector. It stays null until
     * initPubData gets a successful, non-empty response.
     */
    private ArrayList<ISelectAble> one;


    /**
     * Loads the children of AppConstant.CURRICULUM_CLASS into one. The list is read from data.list
     * only when returnCode is 0; otherwise one keeps its old value. No token header is sent with
     * this request.
     */
    private void initPubData() {

        OkGo.<String>post(Api.getServerUrl() + "api/operation/v1/pubCatslist")
                .tag(this)
                .params("pid", AppConstant.CURRICULUM_CLASS)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("服务器返回信息为： " + response.body().trim());
                        if (response.body() != null) {
                            try {
                                JSONObject mDataJson = new JSONObject(response.body());
                                if (mDataJson.getInt("returnCode") == 0) {
                                    if (mDataJson.getJSONObject("data").has("list") &&
                                            mDataJson.getJSONObject("data").getJSONArray("list").length() > 0) {
                                        // A fresh list on each call, so a repeated load never
                                        // duplicates entries.
                                        one = new ArrayList<>();
                                        for (int i = 0; i < mDataJson.getJSONObject("data").getJSONArray("list").length(); i++) {
                                            JSONObject item = (JSONObject) mDataJson.getJSONObject("data").getJSONArray("list").get(i);
                                            // Each entry keeps a reference to its JSON object and
                                            // reads id and name lazily. A missing key is logged
                                            // and yields 0 or an empty name, so the selector still
                                            // gets an entry.
                                            one.add(new ISelectAble() {
                                                @Override
                                                public int getId() {
                                                    try {
                                                        return item.getInt("id");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    return 0;
                                                }

                                                @Override
                                                public Object getArg() {
                                                    return null;
                                                }

                                                @Override
                                                public String getName() {
                                                    try {
                                                        return item.getString("name");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    return "";
                                                }
                                            });

                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("数据获取失败,请检查网络设置");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Intent extras and stored user details, read once in initView. onlineStatus and resState
     * decide the edit-mode button states; UserType, NickName and userId decide whether the speaker
     * is fixed.
     */
    private String onlineStatus, resState, UserType, NickName, userId;

    /**
     * Reads the intent and stored user data, binds every view, attaches listeners and then applies
     * the edit-mode state. The edit-mode block needs the listeners already set, because it changes
     * clickability afterwards.
     */
    private void initView() {
        onlineStatus = getIntent().getStringExtra("onlineStatus");
        resState = getIntent().getStringExtra("resState");
        //资源的id,是判断本页面 是点击的再次编辑资源 还是的新增加资源
        id = getIntent().getStringExtra("resId");
        UserType = SpUtil.getInstance().getString("UserType");
        NickName = SpUtil.getInstance().getString("NickName");
        userId = SpUtil.getInstance().getString("userId");
        XLog.e("onlineStatus:" + onlineStatus);

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvBack = findViewById(R.id.tv_back);
        tvDelete = findViewById(R.id.tv_delete);
        tvCurriculumType = findViewById(R.id.tv_curriculum_type);
        etCurriculumTitle = findViewById(R.id.et_curriculum_title);
        etCurriculumPrice = findViewById(R.id.et_curriculum_price);

        // The filter limits the price to two decimals and a maximum of 1000000, so
        // afterTextChanged normally receives a plain decimal string.
        MoneyInputFilter etCurriculumPricefilter = new MoneyInputFilter();
        etCurriculumPricefilter.setDecimalLength(2);
        etCurriculumPricefilter.setMaxValue(1000000);
        InputFilter[] filters = {etCurriculumPricefilter};
        etCurriculumPrice.setFilters(filters);
        etCurriculumDes = findViewById(R.id.et_curriculum_des);
        tvPub = findViewById(R.id.tv_publish);
        tvCurriculumKeynoteSpeaker = findViewById(R.id.tv_curriculum_keynote_speaker);
        tvPresentedIntegral = findViewById(R.id.tv_presented_integral);
        curriculumLabel = findViewById(R.id.curriculum_label);
        tvCurriculumLabel = findViewById(R.id.tv_curriculum_label);
        curriculumType = findViewById(R.id.curriculum_type);
        curriculumKeynoteSpeaker = findViewById(R.id.curriculum_keynote_speaker);
        addPic = findViewById(R.id.add_pic);
        rvCurriculumPic = findViewById(R.id.rv_curriculum_pic);


        // The picture strip scrolls horizontally. Its adapter is attached later by initPicAdapter,
        // once there are URLs to show.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCurriculumPic.setLayoutManager(layoutManager);
        tvTitle.setText("课程点单");
        switchBtn = findViewById(R.id.switch_btn);
        tvBack.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        curriculumType.setOnClickListener(this);
        curriculumLabel.setOnClickListener(this);
        addPic.setOnClickListener(this);
        tvPub.setOnClickListener(this);
        curriculumKeynoteSpeaker.setOnClickListener(this);
        // One PromptDialog is reused for the upload loading, success and error states that
        // mHandler drives.
        dialog = new PromptDialog(context);

        etCurriculumPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            // The points in tvPresentedIntegral are the price divided by 1000, rounded half up
            // with floor(x + 0.5). For example, 1500 gives floor(2.0) = 2, 2499 gives floor(2.999)
            // = 2, and 499 gives 0. Publish sends this shown text as sendScore.
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    // 获得的数字是 double 类型
                    double coursePrice = Double.parseDouble(s.toString());
                    coursePrice = Math.floor((coursePrice / 1000) + 0.5);
                    int points = (new Double(coursePrice)).intValue();
                    tvPresentedIntegral.setText(points + "");
                } else {
                    tvPresentedIntegral.setText("");
                }
            }

        });


        // Starts checked to match the default isRecommend of "1". Edit mode may uncheck it later
        // in getResIdData.
        switchBtn.setChecked(true);
        switchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                //选中为推荐
                if (isChecked) {
                    isRecommend = "1";
                } else {
                    isRecommend = "0";
                }
            }
        });

        // 删除按钮显示隐藏查询
        if (!id.equals("") && !onlineStatus.equals("") && !resState.equals("")) {
            // The request is only started here; the form fields fill in later, when the response
            // arrives.
            getResIdData(id);

            if (resState.equals("1")) {
                tvDelete.setVisibility(View.GONE);
                // setOnClickListener above marks the view clickable, so this call must come after
                // it, or publish would keep responding to taps.
                tvPub.setClickable(false);
                tvPub.setTextColor(Color.parseColor("#000000"));
                tvPub.setBackgroundResource(R.drawable.switch_identity_bg_gred);
                // The grey style and fixed padding make the disabled publish button look different
                // from the active one.
                tvPub.setPadding(0, 30, 0, 30);
            } else if (resState.equals("2")) {
                if (onlineStatus.equals("0")) {
                    tvDelete.setVisibility(View.VISIBLE);
                } else {
                    tvDelete.setVisibility(View.GONE);
                    tvPub.setClickable(false);
                    tvPub.setTextColor(Color.parseColor("#000000"));
                    tvPub.setBackgroundResource(R.drawable.switch_identity_bg_gred);
                    tvPub.setPadding(0, 30, 0, 30);
                }
            } else if (resState.equals("3")) {
                tvDelete.setVisibility(View.VISIBLE);
            }
        } else {
            tvDelete.setVisibility(View.GONE);
        }

        // Experts and teachers always present their own courses. teacherId is their userId, the
        // row shows their nickname, and onClick skips the speaker picker for them.
        if (UserType.equals("USER_TYPE_EXPERT") || UserType.equals("USER_TYPE_TEACHER")) {
            teacherId = userId;
            tvCurriculumKeynoteSpeaker.setText(NickName);
        }
    }

    /**
     * Form values sent by publish. Edit mode preloads them all. Otherwise resCatid, teacherId and
     * lableIds come only from the pickers, while the text fields are read again on each publish.
     */
    private String description, resCatid, teacherId, resName, sendScore;
    private String price;

    /**
     * Loads an existing resource by id and fills both the visible form and the fields publish
     * sends, so publishing without changes resubmits the stored values.
     */
    private void getResIdData(String id) {
        OkGo.<String>get(Api.getServerUrl() + "api/res/info")
                .tag(this)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body() != null) {
                            try {
                                JSONObject mDataJson = new JSONObject(response.body());
                                // Gson maps the whole body onto ResIdDataBean; the earlier
                                // JSONObject only serves to raise JSONException on a non-JSON
                                // body.
                                ResIdDataBean bean = new Gson().fromJson(response.body(), ResIdDataBean.class);
                                tvCurriculumType.setText(bean.getResCatName());
                                tvCurriculumKeynoteSpeaker.setText(bean.getCurriculum().getTeacherName());
                                etCurriculumTitle.setText(bean.getCurriculum().getResName());
                                // The raw photo string is kept in resPhotoUrls for
                                // onActivityResult. Here it is split into selectAliPicList and
                                // shown.
                                resPhotoUrls = bean.getCurriculum().getResPhotoUrl();
                                if (!TextUtils.isEmpty(resPhotoUrls)) {
                                    String[] strParam = Tools.str2StrArray(resPhotoUrls);
                                    selectAliPicList.clear();
                                    for (int i = 0; i < strParam.length; i++) {
                                        selectAliPicList.add(strParam[i]);
                                    }
                                    initPicAdapter(selectAliPicList);
                                }
                                etCurriculumDes.setText(bean.getCurriculum().getDescription());
                                tvCurriculumLabel.setText(bean.getResLabelsName());
                                // Setting the price fires the TextWatcher, which writes a computed
                                // point value. The next line then overwrites it with the stored
                                // sendScore, so the server's value is what shows. Swapping the two
                                // lines would show the computed value instead.
                                etCurriculumPrice.setText(bean.getCurriculum().getPrice() + "");
                                tvPresentedIntegral.setText(bean.getSendScore() + "");

                                // These fields are what publish sends. Copying them here lets an
                                // unchanged edit publish the stored category, speaker and labels
                                // without reopening any picker.
                                resType = bean.getResType();
                                resCatid = bean.getResCatid();
                                teacherId = bean.getCurriculum().getTeacherId();
                                resName = bean.getResName();
                                resPhotoUrl = bean.getCurriculum().getResPhotoUrl();
                                price = bean.getCurriculum().getPrice() + "";
                                sendScore = bean.getSendScore() + "";
                                description = bean.getCurriculum().getDescription();
                                lableIds = bean.getResLabelsId();
                                // setChecked below fires the switch listener, which writes the
                                // same value back into isRecommend, so the field and the switch
                                // stay in step.
                                isRecommend = bean.getIsRecommend();


                                if (isRecommend.equals("0")) {
                                    switchBtn.setChecked(false);

                                } else {
                                    switchBtn.setChecked(true);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("数据获取失败,请检查网络设置");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * URLs of uploaded pictures in display order. The adapter, the delete action and publish all
     * use this one list object.
     */
    private List<String> selectAliPicList = new ArrayList<>();//阿里图片
    private RecyclerView rvCurriculumPic;

    /**
     * Single handler for the rows registered in initView. The publish branch returns early on the
     * first failed check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("是否确认删除？");
                builder.setMessage("删除后数据不可恢复，请谨慎操作！");
                // Deletion posts only the resId. Any successful HTTP response toasts and closes
                // the screen without reading the body.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        OkGo.<String>post(Api.getServerUrl() + "api/res/deleteRes")
                                .tag(this)
                                .params("resId", id)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        getvDelegate().toastShort("删除成功");
                                        finish();
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        getvDelegate().toastShort("数据获取失败,请检查网络设置");
                                    }

                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The dialog is built on each tap, so nothing from an earlier delete prompt is
                // reused.
                builder.create().show();
                break;
            case R.id.curriculum_type:
                // Opens the two-level category selector; the second-level choice sets resCatid.
                showDeepDialog(2, "请选择项目类型");
                break;
            case R.id.tv_publish:
                // The checks run in on-screen order and stop at the first empty field, each with
                // its own toast. They test the visible text, not the id fields behind it.
                if (tvCurriculumType.getText().toString().trim().equals("")) {
                    getvDelegate().toastShort("请选择课程类别");
                    return;
                }
                if (tvCurriculumKeynoteSpeaker.getText().toString().trim().equals("")) {
                    getvDelegate().toastShort("请选择课程主讲人");
                    return;
                }
                if (etCurriculumTitle.getText().toString().trim().equals("")) {
                    getvDelegate().toastShort("请输入课程标题");
                    return;
                }
                // The photo check uses the uploaded URL list, so pictures still uploading do not
                // count.
                if (selectAliPicList.size() == 0) {
                    getvDelegate().toastShort("请上传课程相册");
                    return;
                }
                if (etCurriculumDes.getText().toString().trim().equals("")) {
                    getvDelegate().toastShort("请输入课程简介");
                    return;
                }
                if (tvCurriculumLabel.getText().toString().trim().equals("")) {
                    getvDelegate().toastShort("请选择课程标签");
                    return;
                }
                if (etCurriculumPrice.getText().toString().trim().equals("")) {
                    getvDelegate().toastShort("请输入课程费用");
                    return;
                }
                // The text fields are read fresh here. resCatid, teacherId and lableIds were set
                // earlier by the pickers or by edit load.
                resName = etCurriculumTitle.getText().toString().trim();
                // The check above ensures the list is not empty, so getListStr always has a
                // trailing comma to strip.
                resPhotoUrl = getListStr(selectAliPicList);
                price = etCurriculumPrice.getText().toString().trim();
                sendScore = tvPresentedIntegral.getText().toString().trim();
                description = etCurriculumDes.getText().toString().trim();

                pubProductToServer(resType, id, resCatid, teacherId, resName, resPhotoUrl, resVideoUrl, price, sendScore, description, lableIds, isRecommend, resPlate);

                break;
            case R.id.curriculum_label:
                // Labels are fetched again on every tap before the wheel opens.
                initCurriculumLabelData();
                break;
            case R.id.add_pic:
                selectorPicture();
                // Reset here, before the picker returns, so mHandler counts the new batch's
                // uploads from zero.
                uploadCount = 0;
                break;
            case R.id.curriculum_keynote_speaker:
                // Experts and teachers are fixed as their own speaker in initView, so the row does
                // nothing for them.
                if (!UserType.equals("USER_TYPE_EXPERT") && !UserType.equals("USER_TYPE_TEACHER")) {
                    initCurriculumKeynoteSpeakerData();
                }

                break;
        }
    }

    /**
     * labelText and lableId hold the label wheel's current item and id between the wheel and confirm
     * callbacks.
     */
    public String labelText = "0";
    /**
     * Id of the second-level category last chosen in the type selector. It is copied into resCatid
     * as a string.
     */
    private int tvPubId;
    public String lableId = "2";
    private ArrayList<String> labelNames = new ArrayList<>();

    /**
     * Builds the label wheel from the labels that have a non-empty name. shown holds the same
     * beans in the same order as labelNames, so a wheel position maps straight to a bean and its
     * id.
     */
    private void showCurriculumLabelDialog(List<CurriculumLabelBean.DataBean> curriculumLabelBeans) {

        // 每次打开重新填充，避免重复条目
        labelNames.clear();
        final List<CurriculumLabelBean.DataBean> shown = new ArrayList<>();
        for (int i = 0; i < curriculumLabelBeans.size(); i++) {
            if (curriculumLabelBeans.get(i).getName() != null && !curriculumLabelBeans.get(i).getName().equals("")) {
                labelNames.add(curriculumLabelBeans.get(i).getName());
                shown.add(curriculumLabelBeans.get(i));
            }
        }
        // When every label has an empty name, no dialog opens and only a toast appears.
        if (labelNames.size() > 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_wheel_two, null);
            final Dialog labelDialog = new Dialog(context, R.style.MyDialog);
            // Back and outside touches cannot close the dialog; only the confirm and cancel
            // buttons do.
            labelDialog.setCancelable(false);
            labelDialog.setCanceledOnTouchOutside(false);
            WheelView wheelView = view.findViewById(R.id.wheelview);
            // labelText starts as the first item so that confirming without scrolling shows that item.
            labelText = "";
            wheelView.setOffset(2);
            wheelView.setItems(labelNames);
            wheelView.setSeletion(0);
            labelText = labelNames.get(0);
            // Clearing lableId on each opening is what lets confirm tell an untouched wheel from a
            // moved one.
            lableId = "";
            Button btnSure = view.findViewById(R.id.btn);
            Button btnCancel = view.findViewById(R.id.btn_cancel);

            wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    labelText = item;
                    // selectedIndex is offset by the two padding rows set with setOffset(2), so
                    // subtracting 2 turns it back into a position in the shown labels.
                    lableId = shown.get(selectedIndex - 2).getId();
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvCurriculumLabel.setText(labelText);
                    // lableId still "" (set at opening) means the wheel was not moved. In that
                    // case the first label's id is used, matching the first item preselected
                    // with setSeletion(0).
                    if (lableId.equals("")) {
                        lableIds = shown.get(0).getId();
                    } else {
                        lableIds = lableId;
                    }

                    labelDialog.dismiss();
                }
            });


            // Cancel leaves the label row and lableIds exactly as before the dialog opened.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    labelDialog.dismiss();
                }
            });

            // The dialog content is sized to the full device width and height.
            labelDialog.setContentView(view, new LinearLayout.LayoutParams(getDeviceWidth(context), getDeviceHeigh(context)));
            labelDialog.show();
        } else {
            getvDelegate().toastShort("没有主讲人数据");
        }

    }


    /**
     * speakerText and teaId hold the speaker wheel's current item and id between the wheel and confirm
     * callbacks.
     */
    public String speakerText = "0";
    public String teaId = "2";
    private ArrayList<String> speakerNames = new ArrayList<>();

    /**
     * Same flow as the label wheel, but over speakers with a non-empty teacher name, using the
     * activity_wheel layout, and confirm writes teacherId instead of lableIds.
     */
    private void showCurriculumKeynoteSpeakerDialog(List<CurriculumKeynoteSpeakerBean.DataBean> curriculumKeynoteSpeakerList) {

        // 每次打开重新填充，避免重复条目
        speakerNames.clear();
        final List<CurriculumKeynoteSpeakerBean.DataBean> shown = new ArrayList<>();
        for (int i = 0; i < curriculumKeynoteSpeakerList.size(); i++) {
            if (curriculumKeynoteSpeakerList.get(i).getTeacherName() != null && !curriculumKeynoteSpeakerList.get(i).getTeacherName().equals("")) {
                speakerNames.add(curriculumKeynoteSpeakerList.get(i).getTeacherName());
                shown.add(curriculumKeynoteSpeakerList.get(i));
            }
        }
        if (speakerNames.size() > 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_wheel, null);
            final Dialog speakerDialog = new Dialog(context, R.style.MyDialog);
            speakerDialog.setCancelable(false);
            speakerDialog.setCanceledOnTouchOutside(false);
            WheelView wheelView = view.findViewById(R.id.wheelview);
            speakerText = "";
            wheelView.setOffset(2);
            wheelView.setItems(speakerNames);
            wheelView.setSeletion(0);
            speakerText = speakerNames.get(0);
            // Cleared for the same reason as lableId: an empty teaId at confirm means the
            // preselected first speaker.
            teaId = "";
            Button btnSure = view.findViewById(R.id.btn);
            Button btnCancel = view.findViewById(R.id.btn_cancel);

            wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    speakerText = item;
                    XLog.e("selectedIndex:" + selectedIndex);
                    // Same offset rule as the label wheel: selectedIndex minus the 2 padding rows
                    // gives the position in the shown speakers.
                    teaId = shown.get(selectedIndex - 2).getTeacherId();
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvCurriculumKeynoteSpeaker.setText(speakerText);
                    // teaId still "" (set at opening) means the wheel was not moved, so the first
                    // speaker's id is used, matching the preselected first row.
                    if (teaId.equals("")) {
                        teacherId = shown.get(0).getTeacherId();
                    } else {
                        teacherId = teaId;
                    }
                    XLog.e("teacherId:" + teacherId);
                    speakerDialog.dismiss();
                }
            });


            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    speakerDialog.dismiss();
                }
            });

            speakerDialog.setContentView(view, new LinearLayout.LayoutParams(getDeviceWidth(context), getDeviceHeigh(context)));
            speakerDialog.show();
        } else {
            // Reached when every speaker in the response has an empty teacher name.
            getvDelegate().toastShort("没有主讲人数据");
        }

    }


    /**
     * Sends every form value in one POST with the user token, and resState is always "1" from
     * here. Only a returnCode of 0 toasts success and closes the screen. Any other code leaves the
     * form as it is, with no message, and a non-JSON body is only logged.
     */
    private void pubProductToServer(String resType, String id, String resCatid, String teacherId, String resName, String resPhotoUrl, String resVideoUrl, String price, String sendScore, String description, String lableIds, String isRecommend, String resPlate) {
        OkGo.<String>post(Api.getServerUrl() + "api/res/v1/add")
                .headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"))

                .params("resType", resType)
                .params("id", id)
                .params("resCatid", resCatid)
                .params("teacherId", teacherId)
                .params("resName", resName)
                .params("resPhotoUrl", resPhotoUrl)
                .params("resVideoUrl", resVideoUrl)
                .params("price", price)
                .params("sendScore", sendScore)
                .params("description", description)
                .params("lableIds", lableIds)
                .params("isRecommend", isRecommend)
                .params("resPlate", resPlate)
                .params("resState", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject mDataJson = new JSONObject(response.body());
                            if (mDataJson.getInt("returnCode") == 0) {
                                getvDelegate().toastShort("发布成功");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("数据获取失败,请检查网络设置");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Joins the entries with commas. For example, ["a", "b"] becomes "a,b," in the buffer, and the
     * delete removes the last character, giving "a,b".
     */
    public String getListStr(List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (String item : list) {
            sb.append(item).append(",");
        }
        sb.delete(sb.length() - 1, sb.length());
        return sb.toString();
    }

    /**
     * Local picks from the last gallery result. They are passed back to the picker so they appear
     * preselected, and the list's size is the batch size mHandler waits for.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Opens the gallery for one to ten images, with a camera option. The result comes back to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void selectorPicture() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 只选图片
                .theme(R.style.picture_QQ_style)// 主题样式设置
                .maxSelectNum(10)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMedia(selectList)// 是否传入已选图片  List<LocalMedia> list
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .openClickSound(true)// 是否开启点击声音 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing, so the current picture list stays as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The list is rebuilt from resPhotoUrls, which only getResIdData sets, before
                    // the new uploads are added to it.
                    selectAliPicList.clear();

                    if (!TextUtils.isEmpty(resPhotoUrls)) {
                        String[] strParam = Tools.str2StrArray(resPhotoUrls);
                        selectAliPicList.clear();
                        for (int i = 0; i < strParam.length; i++) {
                            selectAliPicList.add(strParam[i]);
                        }

                    }
                    // 图片选择结果
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // The loading prompt is shown once for the whole batch. Each upload then
                        // reports its own URL to mHandler separately.
                        mHandler.sendEmptyMessage(UPLOADING);
                        for (int i = 0; i < selectList.size(); i++) {
                            putPicToAli(selectList.get(i).getPath());
                        }
                    }
                    break;
            }
        }
    }

    //上传图片到阿里云
    private void putPicToAli(String path) {
        MyOSSUtils.getInstance().uploadHeadImage(context, new MyOSSUtils.OssUpCallback() {
            @Override
            public void UploadSuccess(String imgUrl) {
                Message mMessage = new Message();
                mMessage.what = UPLOAD_FINISH;
                mMessage.obj = imgUrl;
                mHandler.sendMessage(mMessage);
            }

            @Override
            public void inProgress(final long cur, final long total) {
                XLog.e("MineFragment", "cur:" + (double) (cur / total));
            }
        }, UUID.randomUUID() + ".jpg", path);
    }

    /**
     * Message codes used by mHandler. UPLOAD_FINISH carries one URL in obj, and UPLOADING only
     * shows the loading prompt.
     */
    private static final int UPLOAD_FINISH = 1;
    private static final int UPLOADING = 3;


    /**
     * Number of successful uploads in the current batch. It is compared with selectList.size() to
     * detect the end of the batch.
     */
    private int uploadCount;

    /**
     * Attaches a new adapter over the given list on each call. Deleting a picture removes it from
     * that same list, so publish and later uploads see the change.
     */
    private void initPicAdapter(final List<String> selectAliPicList) {
        final ProductPicAdapter mProductPicAdapter = new ProductPicAdapter(R.layout.item_product_pic, selectAliPicList);
        rvCurriculumPic.setAdapter(mProductPicAdapter);


        mProductPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // The bounds check skips a tap on a position that was already removed.
                        // notifyItemRangeChanged then rebinds the remaining rows so their
                        // positions stay current for later deletes.
                        if (selectAliPicList.size() > position) {
                            selectAliPicList.remove(position);
                            mProductPicAdapter.notifyItemRemoved(position);
                            mProductPicAdapter.notifyItemRangeChanged(0, selectAliPicList.size());
                        }
                        break;
                    default:
                        break;
                }
            }

        });
    }

    /**
     * Created with the no-argument constructor during activity construction, so it handles
     * messages on the main thread's looper, where the views and the PromptDialog can be touched.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // An empty URL counts as a failed upload and does not advance uploadCount. The success
                // message and the adapter rebind happen only when uploadCount equals the number of
                // pictures picked in this batch.
                case UPLOAD_FINISH:
                    String url = (String) msg.obj;
                    if ("".equals(url)) {
                        dialog.showError("上传失败");
                    } else {
                        // For example, if three pictures are picked and all succeed, uploadCount
                        // goes 1, 2, 3, and only the third message shows success and rebinds the
                        // strip.
                        selectAliPicList.add(url);
                        uploadCount++;
                        if (selectList.size() == uploadCount) {
                            dialog.showSuccess("图册上传成功");
                            initPicAdapter(selectAliPicList);
                        }
                    }

                    break;
                case UPLOADING:
                    dialog.showLoading("上传中");
                    break;
            }
        }
    };

    /**
     * Opens a bottom selector. Its first column comes from the preloaded one list, and its deeper
     * column is fetched per parent through initTwo. type and defaultTitle go to the Selector
     * unchanged.
     */
    public void showDeepDialog(int type, String defaultTitle) {
        final Selector selector = new Selector(this, type, defaultTitle);
        final BottomDialog dialog = new BottomDialog(this);

        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int index, int parentId, DataReceiver receiver) {
                if (index == 0) {
                    // Sends whatever initPubData has stored so far, so the first column depends on
                    // that earlier request having finished.
                    receiver.send(one);
                } else {
                    initTwo(receiver, parentId);
                }

            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> iSelectAbles) {
                // Position 0 is the top-level category and is not stored. Position 1 is the course
                // category: its name fills the row, its id becomes resCatid, and choosing it
                // closes the dialog.
                for (int i = 0; i < iSelectAbles.size(); i++) {
                    if (i == 0) {
                        int id = iSelectAbles.get(i).getId();

                    } else if (i == 1) {
                        int id = iSelectAbles.get(i).getId();
                        tvCurriculumType.setText(iSelectAbles.get(i).getName());
                        tvPubId = iSelectAbles.get(i).getId();
                        resCatid = tvPubId + "";

                        dialog.dismiss();
                    }

                }

            }
        });
        dialog.init(this, selector);
        dialog.show();
        // Closing the selector dismisses the bottom dialog if it is still showing.
        selector.setOnCloseListener(new CloseListener() {
            @Override
            public void onCloseListener() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Second-level categories from the most recent initTwo response.
     */
    private ArrayList<ISelectAble> two;

    /**
     * Fetches the children of pid and sends them to the selector. Unlike initPubData, it reads the
     * list at the top level of the response and does not check returnCode. A missing or empty list
     * sends nothing, so the selector gets no second column.
     */
    private void initTwo(final DataProvider.DataReceiver receiver, int pid) {
        OkGo.<String>post(Api.getServerUrl() + "api/operation/pubCatslist")
                .tag(this)
                .params("pid", pid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("服务器返回信息为： " + response.body().trim());
                        if (response.body() != null) {
                            try {
                                JSONObject mDataJson = new JSONObject(response.body());
                                if (mDataJson.has("list") && mDataJson.getJSONArray("list").length() > 0) {
                                    two = new ArrayList<>();
                                    two.clear();
                                    JSONArray mJSONArray = mDataJson.getJSONArray("list");
                                    for (int i = 0; i < mJSONArray.length(); i++) {
                                        JSONObject item = mJSONArray.getJSONObject(i);
                                        // Same lazy reading of id and name as the top-level
                                        // entries, with the same 0 and empty-name fallbacks.
                                        two.add(new ISelectAble() {
                                            @Override
                                            public int getId() {
                                                try {
                                                    return item.getInt("id");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                return 0;
                                            }

                                            @Override
                                            public Object getArg() {
                                                return null;
                                            }

                                            @Override
                                            public String getName() {
                                                try {
                                                    return item.getString("name");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                return "";
                                            }
                                        });

                                    }
                                    // Sent only after the whole list is built, so the selector
                                    // receives every child at once.
                                    receiver.send(two);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("数据获取失败,请检查网络设置");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Layout resource for this screen, returned to BaseActivity.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_culture_add;
    }
}
