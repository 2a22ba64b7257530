/*
 * Lets the user assemble a product listing and publish it to the server. On start it fetches the
 * top-level product categories and the user's label list, and keeps both in fields for the
 * pickers. Chosen images and one video are uploaded to object storage one file at a time. Each
 * upload result is posted to mHandler, which collects image URLs until the count matches the
 * picked images and keeps the video URL. The publish button checks the form fields in a fixed
 * order, then sends the category id, text, price fields, label id and uploaded URLs in a single
 * request.
 */
package com.elritia.cloud.product.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.cloud.log.XLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.ProductPicAdapter;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.model.TagsBean;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.oss.MyOSSUtils;
import com.elritia.cloud.product.present.ProductAddPresent;
import com.elritia.cloud.product.widget.DrawableCenterTextView;
import com.elritia.cloud.product.widget.FlowLayout;
import com.elritia.cloud.product.widget.MyTipsDialog;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The submit step depends on earlier steps having filled shared fields: tvPubId from the type
 * picker, finalLabelId from the label dialog, finnalPrice from the price screen, and
 * selectAliPicList and videoPath from the upload callbacks.
 */
public class ProductAddActivity extends BaseActivity<ProductAddPresent> implements View.OnClickListener {

    /**
     * Images returned by the last image pick. The list is passed back to the picker as the
     * preselection, and its size is the number of successful uploads mHandler waits for before
     * showing the album.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Result of the last video pick. The picker is limited to one item, so this normally holds a
     * single entry.
     */
    private List<LocalMedia> selectVideoList = new ArrayList<>();
    private ImageView ivVideo;
    private EditText etProductDes;
    private TextView tvPub;
    private EditText etProductTitle;
    private TextView tvLabel;
    private RecyclerView rvProductPic;

    /**
     * Storage URLs of uploaded images, in the order the uploads finish. It is cleared on each new
     * image pick. The same list object is shared with the album adapter, so deleting a thumbnail
     * also removes the URL that gets submitted.
     */
    private List<String> selectAliPicList = new ArrayList<>();

    /**
     * Stays empty until a video upload succeeds, and is sent as resVideo whatever its value.
     */
    private String videoPath = "";

    /**
     * Values of Message.what understood by mHandler. UPLOADING shows the progress prompt, and
     * UPLOAD_FINISH carries an upload result URL in msg.obj.
     */
    private static final int UPLOAD_FINISH = 0x1;
    private static final int UPLOADING = 0x3;
    private PromptDialog dialog;
    /**
     * Counts successful image uploads in the current batch. It is reset to 0 each time a picker is
     * opened so a new batch starts counting from zero.
     */
    private int uploadCount;

    private LinearLayout llLabel;
    private LinearLayout llType;
    private DrawableCenterTextView addPic;
    private DrawableCenterTextView addVideo;
    private LinearLayout llPrice;
    private TextView etProductPrice;
    /**
     * Price value returned by PriceActivity under "result". pubProductToServer copies it into one
     * of the three price fields.
     */
    private String finnalPrice = "";
    private TextView tvPubType;

    /**
     * Top-level product categories built from the pid 70 response. It stays null until that
     * request succeeds with a non-empty list.
     */
    private ArrayList<ISelectAble> one;
    /**
     * Second-level categories for the parent last opened in the type picker. It is rebuilt on
     * every initTwo response.
     */
    ArrayList<ISelectAble> two;

    /**
     * Request fields derived in pubProductToServer from the price label. Exactly one of the three
     * amounts gets finnalPrice and the other two are set to empty strings.
     */
    private String priceType;

    private String priceYkj, priceXyj, priceZhj;
    /**
     * Labels loaded by initTags. showTips relies on this list and reports that no labels exist
     * while it is empty.
     */
    private List<TagsBean> tags = new ArrayList<>();
    private MyTipsDialog tagDialog;
    /**
     * Id of the chosen second-level category. It keeps its default 0 until a type is picked, but
     * publishing is blocked until then by the tvPubType text check.
     */
    private int tvPubId;
    /**
     * Id of the label tapped in the tag dialog, sent as lableIds. It stays null until a label is
     * chosen, and the tvLabel text check blocks publishing before then.
     */
    private String finalLabelId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound first because later callbacks write into them. Both network loads run
        // asynchronously, so either picker can be opened before its data arrives.
        initView();
        initPubData();
        initTags();
    }

    /**
     * Loads the user's selectable labels, authenticated with the stored token and user id. The
     * response body is expected to be a bare JSON array of objects with "name" and "id".
     */
    private void initTags() {
        OkGo.<String>post(Api.getServerUrl() + "api/operation/lable/list")
                .headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"))
                .params("userId", AppSetting.Initial(context).getStringPreferences("userId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The list is emptied before parsing, so a malformed body leaves no labels
                        // rather than stale ones. If parsing fails partway, the entries read
                        // before the bad element are kept.
                        tags.clear();
                        if (!TextUtils.isEmpty(response.body())) {
                            try {
                                // Example: [{"name":"A","id":"5"}] yields one TagsBean with title
                                // A and id 5. Both fields are read as strings.
                                JSONArray array = new JSONArray(response.body());
                                for (int i = 0; i < array.length(); i++) {
                                    TagsBean bean = new TagsBean();
                                    String name = array.getJSONObject(i).getString("name");
                                    String id = array.getJSONObject(i).getString("id");
                                    bean.setTitle(name);
                                    bean.setId(id);
                                    tags.add(bean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the top-level categories that tab 0 of the type picker shows. Second-level
     * categories are fetched later, per parent, by initTwo.
     */
    private void initPubData() {
        OkGo.<String>post(Api.getServerUrl() + "api/operation/pubCatslist").tag(this)
                .params("pid", "70")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null body ends the callback silently, and `one` stays null.
                        if (response.body() == null) {
                            return;
                        }
                        XLog.e("服务器返回信息为： " + response.body().trim());
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.body());
                            // `one` is only assigned when "list" exists and is non-empty. In any
                            // other case it keeps its previous value, which is null on the first
                            // load.
                            if (jsonObject.has("list")) {
                                if (jsonObject.getJSONArray("list").length() > 0) {
                                    one = new ArrayList<>();
                                    for (int i = 0; i < jsonObject.getJSONArray("list").length(); i++) {
                                        JSONObject item = (JSONObject) jsonObject.getJSONArray("list").get(i);
                                        // Each entry wraps its JSON object and reads name and id
                                        // lazily on every call. A missing key gives "" or 0
                                        // instead of an exception.
                                        one.add(new ISelectAble() {
                                            @Override
                                            public String getName() {
                                                try {
                                                    return item.getString("name");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                return "";
                                            }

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
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the raw HTTP body is read directly, because it may carry a
                        // server message even when the request errors.
                        if (response.getRawResponse() == null || response.getRawResponse().body() == null) {
                            return;
                        }
                        JSONObject jsonObject;
                        try {
                            // The raw body stream is read once here, and a body that is not JSON
                            // is only logged.
                            jsonObject = new JSONObject(response.getRawResponse().body().string());
                            // The message is toasted only when both "status" and "message" are
                            // present, so an error without both stays silent.
                            if (jsonObject.has("status") && jsonObject.has("message")) {
                                getvDelegate().toastShort(jsonObject.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Binds views, wires every clickable area to onClick, and creates the shared PromptDialog that
     * the upload handler reuses for loading, success and error prompts.
     */
    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvBack = (TextView) findViewById(R.id.tv_back);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        tvPubType = (TextView) findViewById(R.id.tv_pub_type);
        etProductTitle = (EditText) findViewById(R.id.et_product_title);
        etProductPrice = (TextView) findViewById(R.id.et_product_price);
        etProductDes = (EditText) findViewById(R.id.et_product_des);
        tvPub = (TextView) findViewById(R.id.tv_pub);
        ivVideo = (ImageView) findViewById(R.id.iv_video);
        //标签
        llLabel = (LinearLayout) findViewById(R.id.ll_label);
        //类型
        llType = (LinearLayout) findViewById(R.id.ll_type);
        //添加图册
        addPic = (DrawableCenterTextView) findViewById(R.id.add_pic);
        //添加视频
        addVideo = (DrawableCenterTextView) findViewById(R.id.add_video);
        //价格管理
        llPrice = (LinearLayout) findViewById(R.id.ll_price);
        rvProductPic = (RecyclerView) findViewById(R.id.rv_product_pic);
        // The uploaded album is shown as a horizontal strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProductPic.setLayoutManager(linearLayoutManager);
        tvTitle.setText("产品管理");
        tvBack.setOnClickListener(this);
        llType.setOnClickListener(this);
        addPic.setOnClickListener(this);
        addVideo.setOnClickListener(this);
        llPrice.setOnClickListener(this);
        tvPub.setOnClickListener(this);
        llLabel.setOnClickListener(this);
        dialog = new PromptDialog(context);
        dataStatistics(this, "产品管理发布");
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click by view id. Unknown ids fall through to the default branch, which
        // does nothing.
        switch (v.getId()) {
            // 返回按钮
            case R.id.tv_back:
                finish();
                break;
            // The counter is reset after the picker is launched. This is still before any result
            // arrives, because results come back later through onActivityResult.
            case R.id.add_pic:
                selectorPicture();
                uploadCount = 0;
                break;
            case R.id.add_video:
                // Clearing the image selection here means the next image pick opens with nothing
                // preselected.
                selectList.clear();
                selectorVideo();
                uploadCount = 0;
                break;
            case R.id.ll_label:
                // 选择标签列表
                showTips();
                break;
            case R.id.ll_type:
                // 选择发布类型
                showDeepDialog(2, "请选择产品类型");
                break;
            // Checks run in a fixed order and stop at the first failure: type, price, title,
            // album, description, label. Type and label are judged by their placeholder text, so
            // each counts as chosen as soon as its TextView shows anything else.
            case R.id.tv_pub:
                // 发布产品
                if (tvPubType.getText().toString().trim().equals("请选择产品类型")) {
                    showAlert("请选择产品类型");
                    return;
                }

                if (etProductPrice.getText().toString().trim().equals("")) {
                    showAlert("请输入产品定价");
                    return;
                }

                if (etProductTitle.getText().toString().trim().equals("")) {
                    showAlert("请输入项目标题");
                    return;
                }

                // This check also protects getListStr, which must not receive an empty list.
                if (selectAliPicList.size() == 0) {
                    showAlert("请上传产品图册");
                    return;
                }

                if (etProductDes.getText().toString().trim().equals("")) {
                    showAlert("请输入产品简介");
                    return;
                }

                if (tvLabel.getText().toString().trim().equals("请选择产品标签")) {
                    showAlert("请选择产品标签");
                    return;
                }

                // The title, description and price label are trimmed before sending. The price
                // label itself is re-read inside pubProductToServer to derive the price fields.
                pubProductToServer(tvPubId, etProductTitle.getText().toString().trim(), selectAliPicList, etProductDes
                        .getText().toString().trim(), etProductPrice.getText().toString().trim());
                break;
            // Request code 789 is matched in onActivityResult to read the price label and amount
            // that PriceActivity returns.
            case R.id.ll_price:
                // 价格管理
                startActivityForResult(new Intent(this, PriceActivity.class), 789);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new label dialog on every call and fills a FlowLayout with one TextView per entry
     * in tags. Tapping a label records it and closes the dialog.
     */
    private void showTips() {
        if(tags.size()>0) {
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The same margin object is reused for every label view, which gives each one 10px
            // left, 20px top, 10px right and 10px bottom spacing.
            margin.setMargins(10, 20, 10, 10);
            View view = View.inflate(this, R.layout.dialog_tag, null);
            // Touching outside does not close the dialog, so it can only be closed with the close
            // icon or by choosing a label.
            tagDialog = new MyTipsDialog(this, 0, 0, view, R.style.DialogTheme);
            tagDialog.setCanceledOnTouchOutside(false);
            tagDialog.setContentView(view);
            Window dialogWindow = tagDialog.getWindow();
            Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // Example: on a 1920px-tall screen the dialog is 768px tall and as wide as the
            // display.
            p.height = (int) (d.getHeight() * 0.4); // 高度设置为屏幕的0.4
            p.width = d.getWidth(); // 宽度设置为屏幕
            dialogWindow.setAttributes(p);
            tagDialog.show();
            FlowLayout flowLayout = (FlowLayout)view.findViewById(R.id.tag);
            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tagDialog != null && tagDialog.isShowing()) {
                        tagDialog.dismiss();
                    }
                }
            });

            // Label views are added after show(). The FlowLayout belongs to the newly inflated
            // view, so labels never pile up across repeated calls.
            for (int i = 0; i < tags.size(); i++) {
                TextView textView = new TextView(this);
                // Every label view is tagged with the whole tags list, not its own entry. The
                // click handler uses the captured index finalI to find its entry.
                textView.setTag(tags);
                textView.setTextSize(15);
                textView.setText(tags.get(i).getTitle());
                textView.setPadding(24, 11, 24, 11);
                textView.setTextColor(Color.BLACK);
                textView.setBackgroundResource(R.drawable.shape_view_hot_words);

                flowLayout.addView(textView, margin);
                // The index is copied into a final local so the anonymous listener can capture it.
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The shown title and the id that will be sent are taken from the same
                        // tags entry, so they stay consistent.
                        tvLabel.setText(tags.get(finalI).getTitle());
                        finalLabelId = tags.get(finalI).getId();
                        tagDialog.dismiss();
                    }
                });
            }
        } else {
            // Shown when initTags has not finished or returned no labels.
            showAlert("暂无可选标签");
        }
    }

    /**
     * Opens the gallery for exactly one video. The result comes back to onActivityResult under
     * request code 2333.
     */
    private void selectorVideo() {
        // 进入相册
        PictureSelector.create(ProductAddActivity.this)
                .openGallery(PictureMimeType.ofVideo())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_QQ_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 单选
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .openClickSound(true)// 是否开启点击声音
                .forResult(2333);//结果回调onActivityResult code
    }

    /*发布作品*/
    private void pubProductToServer(int picCatId, String picName, List<String> picUrl, String
            picDesc, String picSchedule) {
        // Maps the label returned by PriceActivity to the request fields: "一口价" gives type 1 with
        // the amount in priceYkj, "组合价" gives type 2 in priceZhj, and "面议" gives type 3 in
        // priceXyj. If the label matches none, all four fields keep what they held before, which
        // is null on the first publish.
        if    (etProductPrice.getText().toString().equals("一口价")) {
            priceType = "1";
            priceYkj = finnalPrice;
            priceXyj = "";
            priceZhj = "";
        } else if (etProductPrice.getText().toString().equals("组合价")) {
            priceType = "2";
            priceYkj = "";
            priceXyj = "";
            priceZhj = finnalPrice;
        } else if (etProductPrice.getText().toString().equals("面议")) {
            priceType = "3";
            priceYkj = "";
            priceXyj = finnalPrice;
            priceZhj = "";
        }
        // The request carries the form values plus the fixed resType "product" and resPlate "59".
        // The album URLs are joined into a single comma-separated string.
        OkGo.<String>post(Api.getServerUrl() + "api/res/add")
                .headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"))
                .params("resName", picName)
                .params("resType", "product")
                .params("resCatid", picCatId)
                .params("resPlate", "59")
                .params("resVideo", videoPath)
                .params("resPhotoUrl", getListStr(picUrl))
                .params("description", picDesc)
                .params("lableIds", finalLabelId)
                .params("priceType",priceType)
                .params("priceYkj",priceYkj)
                .params("priceXyj",priceXyj)
                .params("priceZhj",priceZhj)
                .execute(new StringCallback() {
                    // Only success is handled. The screen closes after a successful publish and
                    // otherwise stays open.
                    @Override
                    public void onSuccess(Response<String> response) {
                        getvDelegate().toastShort("产品发布成功");
                        finish();
                    }
                });
    }

    /**
     * Joins the list with commas and removes the trailing one, so ["a","b"] becomes "a,b". The
     * list must be non-empty, because the final delete assumes at least one character was
     * appended.
     */
    public String getListStr(List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (String string : list) {
            sb.append(string);
            sb.append(",");
        }
        sb.delete(sb.length() - 1, sb.length());
        return sb.toString();
    }

    /**
     * Opens the image gallery for 1 to 10 images, preselecting the previous batch. The result
     * returns under PictureConfig.CHOOSE_REQUEST.
     */
    private void selectorPicture() {
        // 进入相册
        PictureSelector.create(ProductAddActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_QQ_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(10)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMedia(selectList)// 是否传入已选图片
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .openClickSound(true)// 是否开启点击声音
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    /**
     * Handles results from the image picker, the video picker (2333) and PriceActivity (789).
     * Cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // A new image pick replaces the whole album. Earlier URLs are dropped even if
                    // some of the same images are chosen again.
                    selectAliPicList.clear();
                    // selectList is replaced before the uploads start, so mHandler compares
                    // uploadCount against the size of this new batch.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // The loading prompt goes through the handler, and so does every upload
                        // result, so all prompt changes happen on the handler's thread.
                        mHandler.sendEmptyMessage(UPLOADING);
                        for (int i = 0; i < selectList.size(); i++) {
                            putPicToAli(selectList.get(i).getPath());
                        }
                    }
                    break;
                case 2333:
                    // The URL of the previous video stays in videoPath until the new upload
                    // succeeds.
                    selectVideoList = PictureSelector.obtainMultipleResult(data);
                    if (selectVideoList != null && selectVideoList.size() > 0) {
                        mHandler.sendEmptyMessage(UPLOADING);
                        for (int i = 0; i < selectVideoList.size(); i++) {
                            putVideoToAli(selectVideoList.get(i).getPath());
                        }
                    }
                    break;
                case 789:
                    // "type" is the price label shown on screen, which pubProductToServer later
                    // maps to priceType. "result" is the amount. Each is only overwritten when it
                    // is non-empty.
                    if (!TextUtils.isEmpty(data.getStringExtra("type"))) {
                        etProductPrice.setText(data.getStringExtra("type"));
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                        finnalPrice = data.getStringExtra("result");
                    }
            }
        }
    }

    private void putPicToAli(String path) {
        // Each upload gets an object name of its own ending in ".jpg", and mHandler relies on that
        // suffix to tell image results from video results.
        MyOSSUtils.getInstance().uploadHeadImage(context, new MyOSSUtils.OssUpCallback() {
            @Override
            public void UploadSuccess(String url) {
                Message msg = new Message();
                msg.what = UPLOAD_FINISH;
                msg.obj = url;
                mHandler.sendMessage(msg);
            }

            @Override
            public void inProgress(long progress, long total) {
                // Logs upload progress as a ratio of bytes sent to total bytes.
                XLog.e("MineFragment", "cur:" + (double) (progress / total));
            }
        }, UUID.randomUUID() + ".jpg", path);
    }

    /**
     * Uploads a video under its local file name and reports the result through the same
     * UPLOAD_FINISH message as images.
     */
    private void putVideoToAli(String path) {
        MyOSSUtils.getInstance().upVideo(context, new MyOSSUtils.OssUpCallback() {
            @Override
            public void UploadSuccess(String url) {
                Message msg = new Message();
                msg.what = UPLOAD_FINISH;
                msg.obj = url;
                mHandler.sendMessage(msg);
            }

            @Override
            public void inProgress(long progress, long total) {
                XLog.e("MineFragment", "cur:" + (double) (progress / total));
            }
        }, new File(path).getName(), path);
    }

    /**
     * Created as a field, so it is bound to the thread that builds the activity. Upload callbacks
     * reach the UI only by sending messages here.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_FINISH:
                    String url = (String) msg.obj;
                    // An empty URL is how a failed upload is reported. It does not increment
                    // uploadCount, so a batch with any failure never reaches the album step below.
                    if ("".equals(url)) {
                        dialog.showError("上传失败");
                    } else {
                        // A URL ending in "jpg" counts as an image and anything else as the video.
                        // This works because putPicToAli always names images with a ".jpg" suffix.
                        if (url.endsWith("jpg")) {
                            selectAliPicList.add(url);
                            uploadCount++;
                            // The album is built only when every image in the batch has succeeded.
                            // Example: with 3 picked images, the third successful result shows the
                            // strip, and the first two only add URLs.
                            if (selectList.size() == uploadCount) {
                                dialog.showSuccess("图册上传成功");
                                initPicAdapter(selectAliPicList);
                            }
                        } else {
                            XLog.e("视频地址" + url);
                            // A successful video upload sets videoPath, which is then sent as
                            // resVideo, and shows a preview frame.
                            videoPath = url;
                            dialog.showSuccess("视频上传成功");
                            getFirstFrame(url);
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
     * Loads a preview frame of the uploaded video into ivVideo, using the stored object key
     * appended to the storage base address. The placeholder image is used both while loading and
     * when the frame cannot be read.
     */
    private void getFirstFrame(String url) {
        RequestOptions options = new RequestOptions()
                .frame(1000000)
                .centerCrop()
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder);
        Glide.with(this)
                .setDefaultRequestOptions(options)//1000000代表获取1秒的视频帧
                .load(Api.at("http://oss-bucket.example/") + url)
                .into(ivVideo);
    }

    /**
     * Rebuilds the adapter over the given list and handles the delete icon on each thumbnail. The
     * list passed in is the selectAliPicList field itself.
     */
    private void initPicAdapter(final List<String> selectAliPicList) {
        final ProductPicAdapter mProductPicAdapter = new ProductPicAdapter(R.layout.item_product_pic, selectAliPicList);
        rvProductPic.setAdapter(mProductPicAdapter);
        mProductPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // The bounds check ignores taps on positions that are already gone, for
                        // example a repeated tap during the remove animation.
                        if (selectAliPicList.size() > position) {
                            selectAliPicList.remove(position);
                            mProductPicAdapter.notifyItemRemoved(position);
                            // After a removal, the remaining items are rebound so each row's
                            // position matches the shortened list for later deletes.
                            mProductPicAdapter.notifyItemRangeChanged(0, selectAliPicList.size());
                        }
                        break;
                }
            }
        });

    }

    /**
     * Shows a two-level category picker in a bottom sheet. Tab 0 is filled from `one`, and each
     * deeper tab is loaded from the server using the tag of the parent entry.
     */
    public void showDeepDialog(int type, String hint) {
        final Selector selector = new Selector(this, type, hint);
        final BottomDialog dialog = new BottomDialog(this);
        selector.setDataProvider(new DataProvider() {

            @Override
            public void provideData(int currentTab, int tag, DataReceiver dataReceiver) {
                // Tab 0 is served from the data loaded at start. Every other tab triggers initTwo,
                // which answers asynchronously through the same receiver.
                if (currentTab == 0) {
                    dataReceiver.send(one);
                } else {
                    initTwo(dataReceiver, tag);
                }
            }
        });
        // Only the second-level choice is stored. Its name becomes the shown type and its id
        // becomes tvPubId, and choosing it closes the sheet.
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbleList) {
                for (int i = 0; i < selectAbleList.size(); i++) {
                    if (i == 0) {
                        String parentTypeId = String.valueOf(selectAbleList.get(i).getId());
                    } else if (i == 1) {
                        String typeId = String.valueOf(selectAbleList.get(i).getId());
                        tvPubType.setText(selectAbleList.get(i).getName());
                        tvPubId = selectAbleList.get(i).getId();
                        dialog.dismiss();
                    }
                }

            }
        });
        dialog.init(ProductAddActivity.this, selector);
        dialog.show();
        // The close listener is attached after show(). It only dismisses the sheet if it is still
        // showing.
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
     * Loads the child categories of the given parent id and hands them to the picker's receiver.
     * This is the same endpoint as initPubData, called with a dynamic pid.
     */
    private void initTwo(final DataProvider.DataReceiver dataReceiver, int id) {
        OkGo.<String>post(Api.getServerUrl() + "api/operation/pubCatslist").tag(this)
                .params("pid", id)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body() == null) {
                            return;
                        }
                        XLog.e("服务器返回信息为： " + response.body().trim());
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.body());
                            if (jsonObject.has("list")) {
                                if (jsonObject.getJSONArray("list").length() > 0) {
                                    // A new list is built for each parent. An empty or missing
                                    // "list" sends nothing, so the picker gets no entries for that
                                    // parent.
                                    two = new ArrayList<>();
                                    two.clear();
                                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        final JSONObject item = jsonArray.getJSONObject(i);
                                        two.add(new ISelectAble() {
                                            @Override
                                            public String getName() {
                                                try {
                                                    return item.getString("name");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                return "";
                                            }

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
                                        });
                                    }
                                    // Entries are delivered only after all of them are built, as a
                                    // single list.
                                    dataReceiver.send(two);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Error handling matches initPubData: the server message is toasted only
                        // when the raw body is JSON with both "status" and "message".
                        if (response.getRawResponse() == null || response.getRawResponse().body() == null) {
                            return;
                        }
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.getRawResponse().body().string());
                            if (jsonObject.has("status") && jsonObject.has("message")) {
                                getvDelegate().toastShort(jsonObject.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
