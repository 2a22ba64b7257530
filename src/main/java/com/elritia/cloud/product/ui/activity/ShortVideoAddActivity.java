/*
 * Form for publishing a short-video product listing. On start, initView wires the controls and
 * initPubData fetches the top-level categories (parent 70) into one. The type row opens a
 * two-level Selector whose second level is fetched by initTwo and whose pick sets tvPubId. Picked
 * images come back through onActivityResult and are uploaded one by one by putPicToAli. The
 * results return through mHandler, which collects the uploaded names in selectAliPicList and
 * counts them against selectList. The publish button validates the fields in order and posts
 * everything, including the comma-joined image names, to the add endpoint.
 */
package com.elritia.cloud.product.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.cloud.log.XLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.adapter.ProductPicAdapter;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.oss.MyOSSUtils;
import com.elritia.cloud.product.present.ShortVideoAddPresent;
import com.elritia.cloud.product.widget.DrawableCenterTextView;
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

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoAddActivity extends BaseActivity<ShortVideoAddPresent> implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_product_short_video;
    }

    private PromptDialog dialog;
    private LinearLayout llType; //项目类型
    private TextView tvPub,tvPubType;//发布，当前选中项目类型
    private EditText etProductTitle,etProductPrice,etProductDes;
    private DrawableCenterTextView addPic;
    private RecyclerView rvProductPic;
    /**
     * Media picked in the gallery, replaced on each result and passed back to the picker so
     * earlier picks show as preselected; its size is how many uploads mHandler waits for.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Uploaded image names, filled by mHandler as uploads finish; the publish check requires it to
     * be non-empty, and the picture adapter displays and edits this same list.
     */
    private List<String> selectAliPicList = new ArrayList<>();
    /**
     * Top-level categories; null until initPubData receives a reply with a non-empty list.
     */
    private ArrayList<ISelectAble> one;
    /**
     * Id of the chosen second-level category, set in the selector callback and sent as resCatid.
     */
    private int tvPubId;

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initPubData();
    }

    /**
     * 发布列表
     */
    private void initPubData() {
        // The "70" parent id selects the first level that the type selector shows.
        OkGo.<String>post(Api.getServerUrl()+"api/operation/pubCatslist")
                .tag(this)
                .params("pid", "70")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        XLog.e("服务器返回信息为： "+response.body().trim());
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // An absent or empty list leaves one unchanged, so such a reply
                                // keeps whatever was loaded before.
                                if (jsonObject.has("list")&&jsonObject.getJSONArray("list").length()>0){
                                    one = new ArrayList<>();
                                    for (int i =0; i< jsonObject.getJSONArray("list").length(); i++){
                                        final JSONObject item = (JSONObject) jsonObject.getJSONArray("list").get(i);
                                        // Each entry reads its name and id from the JSON item when
                                        // asked, falling back to "" and 0 when reading throws
                                        // JSONException; getArg carries nothing.
                                        one.add(new ISelectAble() {
                                            @Override
                                            public String getName() {
                                                try {
                                                    return item.getString("name");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    return "";
                                                }
                                            }

                                            @Override
                                            public int getId() {
                                                try {
                                                    return item.getInt("id");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    return 0;
                                                }
                                            }

                                            @Override
                                            public Object getArg() {
                                                return null;
                                            }
                                        });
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

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvBack = (TextView) findViewById(R.id.tv_back);
        tvPubType = (TextView) findViewById(R.id.tv_pub_type);
        etProductTitle = (EditText) findViewById(R.id.et_product_title);
        etProductPrice = (EditText) findViewById(R.id.et_product_price);
        etProductDes = (EditText) findViewById(R.id.et_product_des);
        tvPub = (TextView) findViewById(R.id.tv_pub);
        llType = (LinearLayout) findViewById(R.id.ll_type);
        addPic = (DrawableCenterTextView) findViewById(R.id.add_pic);
        rvProductPic = (RecyclerView) findViewById(R.id.rv_product_pic);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal, so the uploaded images sit in one scrolling row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProductPic.setLayoutManager(manager);
        tvTitle.setText("短视频");
        tvBack.setOnClickListener(this);
        llType.setOnClickListener(this);
        addPic.setOnClickListener(this);
        tvPub.setOnClickListener(this);
        dialog = new PromptDialog(context);
        dataStatistics(ShortVideoAddActivity.this,"短视频发布页面");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_type:
                showDeepDialog(2,"请选择项目类型");
                break;
            case R.id.add_pic:
                selectorPicture();
                // The counter is reset here, before the gallery returns, so counting for the new
                // batch starts from zero.
                uploadCount = 0;
                break;
            case R.id.tv_pub:
                // Checks run in the order type, title, images, description, price; the first
                // failure shows its alert and stops the publish. The type check compares against
                // the placeholder text, which stays until a second-level category is chosen.
                if (tvPubType.getText().toString().trim().equals("请选择项目类型")){
                    showAlert("请选择项目类型");
                    return;
                }
                if (etProductTitle.getText().toString().trim().equals("")){
                    showAlert("请输入项目标题");
                    return;
                }
                if (selectAliPicList.size() == 0){
                    showAlert("请上传产品图册");
                    return;
                }
                if (etProductDes.getText().toString().trim().equals("")){
                    showAlert("请输入产品简介");
                    return;
                }
                if (etProductPrice.getText().toString().trim().equals("")){
                    showAlert("请输入产品定价");
                    return;
                }
                pubProductToServer(tvPubId,etProductTitle.getText().toString().trim(),selectAliPicList,etProductDes.getText().toString().trim(),etProductPrice.getText().toString().trim());
                break;
        }
    }

    /**
     * Publishes with the saved user token as the LY_TOKEN header; a success is shown and closes
     * the form.
     */
    private void pubProductToServer(final int tvPubId, String title, final List<String> selectPicList, String des, String price) {
        OkGo.<String>post(Api.getServerUrl() + "api/res/add")
                .headers("LY_TOKEN",AppSetting.Initial(context).getStringPreferences("userToken"))
                .params("resName", title)
                .params("resType", "product")
                .params("resCatid", tvPubId)
                .params("resPhotoUrl", getListStr(selectPicList))
                .params("description", des)
                .params("priceType", "1")
                .params("priceYkj",price)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.e("发布成功"+response.body());
                        getvDelegate().toastShort("发布成功");
                        finish();
                    }

                });
    }

    /**
     * Appends each name plus a comma, then deletes the last character: ["a.jpg", "b.jpg"] gives
     * "a.jpg,b.jpg," and then "a.jpg,b.jpg". It needs at least one name, which the publish path
     * ensures through its size check.
     */
    public String getListStr(List<String> picList){
        StringBuffer picStr = new StringBuffer();
        for (String pic : picList) {
            picStr.append(pic);
            picStr.append(",");
        }
        picStr.delete(picStr.length()-1,picStr.length());
        return picStr.toString();
    }

    /**
     * 选择图片
     */
    private void selectorPicture() {
        // Allows 1 to 10 images, shown 4 per row with a camera entry; earlier picks are passed in
        // so they stay selected.
        PictureSelector.create(ShortVideoAddActivity.this)
                .openGallery(PictureMimeType.ofImage())// 只选图片
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(10)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMedia(selectList)// 是否传入已选图片
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .openClickSound(true)// 是否开启点击声音
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code, such as a cancelled picker, leave the previous uploads
        // untouched.
        if(resultCode == RESULT_OK) {
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    // Earlier names are dropped first, so each new pick replaces the whole album
                    // rather than adding to it.
                    selectAliPicList.clear();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList!=null &&selectList.size()>0){
                        // The loading prompt is queued before the uploads start; each upload then
                        // reports back through mHandler.
                        mHandler.sendEmptyMessage(UPLOADING);
                        for (int i =0;i<selectList.size();i++){
                            putPicToAli(selectList.get(i).getPath());
                        }
                    }
                    break;
            }
        }
    }
    /**
     * Message codes that mHandler switches on.
     */
    private static final int UPLOAD_FINISH = 1;
    private static final int UPLOADING = 3;
    private int uploadCount;
    /**
     * Created when the activity is constructed on the main thread, so upload results are handled
     * there, where the prompt, the list and the RecyclerView are touched.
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
                    String picAliUrl = (String) msg.obj;
                    // An empty name marks a failed upload: an error is shown and the counter isn't
                    // advanced, so the success step for that batch isn't reached.
                    if ("".equals(picAliUrl)){
                        dialog.showError("上传失败");
                    }else {
                        selectAliPicList.add(picAliUrl);
                        uploadCount++;
                        // The row is built once every picked image has a name: with 3 picks, the
                        // third successful message makes uploadCount 3 and shows the adapter.
                        if (selectList.size() == uploadCount) {
                            dialog.showSuccess("图册上传成功");
                            initPicAdapter(selectAliPicList);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 上传图片
     * @param path
     */
    private void putPicToAli(String path) {
        // Each image gets a random UUID name ending in .jpg; the name the callback receives is
        // what gets stored and later published.
        MyOSSUtils.getInstance().uploadHeadImage(context, new MyOSSUtils.OssUpCallback() {
            @Override
            public void UploadSuccess(String name) {
                Message msg = new Message();
                msg.what = UPLOAD_FINISH;
                msg.obj = name;
                mHandler.sendMessage(msg);
            }

            @Override
            public void inProgress(long cur, long total) {
                // Progress is only logged, as a fraction such as 0.5 for 512 of 1024 bytes.
                XLog.e("MineFragment", "cur:" + (double) cur / total);
            }
        }, UUID.randomUUID() + ".jpg", path);
    }

    /**
     * The adapter shares the list it is given, so deleting a picture here also removes it from
     * selectAliPicList and from what publish sends.
     */
    private void initPicAdapter(final List<String> mPicList) {
        final ProductPicAdapter mProductPicAdapter = new ProductPicAdapter(R.layout.item_product_pic,mPicList);
        rvProductPic.setAdapter(mProductPicAdapter);
        mProductPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // The bounds check skips clicks on positions that are already gone.
                        if (mPicList.size() > position) {
                            mPicList.remove(position);
                            mProductPicAdapter.notifyItemRemoved(position);
                            // Rebinding the remaining range keeps each row's stored position
                            // current, so the next delete removes the right entry.
                            mProductPicAdapter.notifyItemRangeChanged(0, mPicList.size());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Level 0 comes from one, already loaded by initPubData; deeper levels are fetched by initTwo
     * using the id chosen at level 0.
     */
    public void showDeepDialog(int deep, String selectedTitle){
        final Selector selector = new Selector(this, deep,selectedTitle);//项目类型选择器
        final BottomDialog dialog = new BottomDialog(this);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int deepOneId, DataReceiver receiver) {
                if (currentDeep==0){
                    receiver.send(one);//因为第一级不需要根据上一级的信息选择
                }else{
                    initTwo(receiver,deepOneId);
                }
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) { //选取完毕，根据索引和名字可自定显示方式
                // Only the second entry has an effect: it sets the shown type name and tvPubId and
                // closes the sheet; the first entry's id isn't kept.
                for (int i = 0; i < selectAbles.size(); i++) {
                    if (i == 0) {
                        String mOneID = String.valueOf(selectAbles.get(i).getId());
                    } else if (i == 1) {
                        String mTwoId = String.valueOf(selectAbles.get(i).getId());
                        tvPubType.setText(selectAbles.get(i).getName());
                        ShortVideoAddActivity.this.tvPubId = selectAbles.get(i).getId();
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.init(this,selector);
        dialog.show();
        // The close listener is attached after show and dismisses only while the sheet is still
        // showing.
        selector.setOnCloseListener(new CloseListener() {
            @Override
            public void onCloseListener() {
                if (dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Second-level entries from the latest reply, rebuilt on each response.
     */
    ArrayList<ISelectAble> two;
    /**
     * Fetches the children of pId from the same endpoint as initPubData and hands them to the
     * selector's receiver.
     */
    private void initTwo(final DataProvider.DataReceiver receiver, int pId) {
        OkGo.<String>post(Api.getServerUrl()+"api/operation/pubCatslist")
                .tag(this)
                .params("pid",pId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        XLog.e("服务器返回信息为： "+response.body().trim());
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // The receiver is called only when the reply has a non-empty list;
                                // otherwise the selector gets nothing for this level.
                                if (jsonObject.has("list")&&jsonObject.getJSONArray("list").length()>0){
                                    two = new ArrayList<>();
                                    two.clear();
                                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                                    for (int i =0; i< jsonArray.length(); i++){
                                        final JSONObject item = jsonArray.getJSONObject(i);
                                        two.add(new ISelectAble() {
                                            @Override
                                            public String getName() {
                                                try {
                                                    return item.getString("name");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    return "";
                                                }
                                            }

                                            @Override
                                            public int getId() {
                                                try {
                                                    return item.getInt("id");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    return 0;
                                                }
                                            }

                                            @Override
                                            public Object getArg() {
                                                return null;
                                            }
                                        });
                                    }
                                    receiver.send(two);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures only show a toast; the receiver isn't called, so the selector
                        // gets no entries for this level.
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
}
