/*
 * Collects real-name or qualification details for one of three account roles, read from the
 * "userRole" intent extra, and submits them to the server with OkGo. initData shows only the
 * section for that role (person, organization or enterprise), and onClick routes each tap to a
 * picker, to UploadCardActivity or DescActivity, or to the role's submit method. Picker data is
 * fetched first and parked in the shared field one; showDeepDialog then opens a Selector whose
 * deeper levels come from initCity or initTwo, and the picked ids land in fields the submit
 * methods read. Uploaded file URLs and description text come back through onActivityResult, so
 * those screens must return before a submission can pass its checks.
 */
package com.elritia.cloud.product.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.cloud.log.XLog;
import cn.droidlover.cloud.router.Router;

import com.gyf.immersionbar.ImmersionBar;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.kit.AppKit;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.CustomDialog;
import com.elritia.cloud.product.widget.DelEditText;
import com.elritia.cloud.product.widget.select.BottomDialog;
import com.elritia.cloud.product.widget.select.CloseListener;
import com.elritia.cloud.product.widget.select.DataProvider;
import com.elritia.cloud.product.widget.select.ISelectAble;
import com.elritia.cloud.product.widget.select.SelectedListener;
import com.elritia.cloud.product.widget.select.Selector;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request is tagged with this activity. Each path that gets a submission accepted opens
 * AuthResultActivity with "true" and finishes; any other reply leaves the form on screen without a
 * message.
 */
public class AuthActivity extends BaseActivity implements View.OnClickListener {

    private TextInputLayout auth_realname,auth_idcard;
    private LinearLayout auth_chose_role,auth_upload_pic,auth_org_container,auth_ent_container;
    private TextView tvChangeRole,tvTitle,tvTitleRight;
    /**
     * First-level entries for the next picker. initClassData, showArea and showOrgType each
     * replace it, so whichever of those replies arrived last decides what level 0 of
     * showDeepDialog shows.
     */
    private ArrayList<ISelectAble> one;
    private PromptDialog loading = null;
    private CustomDialog customDialog = null;
    private DelEditText detRealName,detIdCard,det_orgname,det_orgAddress,det_agentName,det_agentCard,det_agentPhone,det_entname,det_entaddress;
    private DelEditText det_entagentName,det_entagentCard,det_entagentPhone;
    private TextView tv_org_type,tv_org_level,tv_org_quyu,tv_org_desc,tv_org_upload,tv_ent_type,tv_ent_quyu;
    private TextView tv_daili_upload,tv_ent_upload;
    private Button btn_next;
    /**
     * Replaced in initData by the intent extra. Every role check compares it with one of the exact
     * strings USER_TYPE_PERSON, USER_TYPE_ORG or USER_TYPE_ENT; any other value matches no branch,
     * so the next button then does nothing.
     */
    private String userRole="";
    /**
     * Person-role upload URLs filled from result indices 1, 2 and 3. applyToAuditUser requires the
     * first two and sends the third as certificateUrl even when it is empty.
     */
    private String cardPostUrl="",cardBackUrl="",cardCertUrl="";
    private String cardZZJGDMUrl="";
    /**
     * Set from the picker in onAddressSelected. levelone comes from the first item's id on every
     * selection, levelonetype only when that item carries a non-null arg (category items do), and
     * leveltwo from the second item's id.
     */
    private String userTypeLeveloneType="",userTypeLevelone="",userTypeLeveltwo="";
    private String entType="";
    private String entDesc="",entImgUrl="",entCodeImgUrl="";
    /**
     * The area ids are shared by the organization and enterprise forms. They stay empty until an
     * area selection reaches the matching level, so a selection that stops early makes the submit
     * check fail.
     */
    private String orgType="",orgLevel="",province="",city="",area="";
    private String orgDesc="",orgCodeImgUrl="",orgImgUrl="";
    /**
     * Agent upload URLs, filled by either the organization or the enterprise agent upload result
     * and required by both doOrgAuth and doEntAuth.
     */
    private String cardFileUrl="",cardFileBackUrl="",authFileUrl="";
    private TextView tv_ent_desc,tv_entdaili_upload;

    @Override
    public Object newP() {
        // No presenter is created; the requests below are issued directly from the activity.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Dark status-bar icons, with 0.2 passed as the alpha ImmersionBar applies where dark
        // status-bar fonts are not supported.
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        findViewById(R.id.tv_back).setOnClickListener(this);
        btn_next=findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        findViewById(R.id.tv_change_role).setOnClickListener(this);
        findViewById(R.id.tv_upload_card).setOnClickListener(this);

        tvTitle=findViewById(R.id.tv_title);
        auth_realname=findViewById(R.id.auth_realname);
        auth_idcard=findViewById(R.id.auth_idcard);
        auth_chose_role=findViewById(R.id.auth_chose_role);
        auth_upload_pic=findViewById(R.id.auth_upload_pic);
        auth_org_container=findViewById(R.id.auth_org_container);
        auth_ent_container=findViewById(R.id.auth_ent_container);
        tvChangeRole=findViewById(R.id.tv_change_role);
        tvTitleRight=findViewById(R.id.tv_title_right);
        detRealName=findViewById(R.id.det_realname);
        detIdCard=findViewById(R.id.det_idcard);

        det_orgname=findViewById(R.id.det_orgname);
        det_orgAddress=findViewById(R.id.det_address);
        det_agentName=findViewById(R.id.det_agentName);
        det_agentCard=findViewById(R.id.det_agentCard);
        det_agentPhone=findViewById(R.id.det_agentPhone);
        tv_org_type=findViewById(R.id.tv_org_type);
        tv_org_level=findViewById(R.id.tv_org_level);
        tv_org_quyu=findViewById(R.id.tv_org_quyu);
        tv_org_desc=findViewById(R.id.tv_org_desc);
        tv_org_upload=findViewById(R.id.tv_org_upload);
        tv_daili_upload=findViewById(R.id.tv_daili_upload);
        // The organization and enterprise pickers, description entries and upload entries all
        // route through onClick below.
        tv_org_type.setOnClickListener(this);
        tv_org_level.setOnClickListener(this);
        tv_org_quyu.setOnClickListener(this);
        tv_org_desc.setOnClickListener(this);
        tv_org_upload.setOnClickListener(this);

        det_entname=findViewById(R.id.det_entname);
        det_entaddress=findViewById(R.id.det_entaddress);
        tv_ent_type=findViewById(R.id.tv_ent_type);
        tv_ent_quyu=findViewById(R.id.tv_ent_quyu);
        tv_ent_desc=findViewById(R.id.tv_ent_desc);
        det_entagentName=findViewById(R.id.det_entagentName);
        det_entagentCard=findViewById(R.id.det_entagentCard);
        det_entagentPhone=findViewById(R.id.det_entagentPhone);
        tv_entdaili_upload=findViewById(R.id.tv_entdaili_upload);
        tv_ent_upload=findViewById(R.id.tv_ent_upload);
        tv_entdaili_upload=findViewById(R.id.tv_entdaili_upload);
        tv_ent_quyu.setOnClickListener(this);
        tv_ent_type.setOnClickListener(this);
        tv_ent_desc.setOnClickListener(this);
        tv_daili_upload.setOnClickListener(this);
        tv_ent_upload.setOnClickListener(this);
        tv_entdaili_upload.setOnClickListener(this);

        tvTitle.setText("实名&资质认证");
        tvTitleRight.setText("跳过");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setOnClickListener(this);

        // One PromptDialog is reused by every submit request: each request shows it in onStart and
        // closes it in onFinish.
        loading=new PromptDialog(this);
        userRole=getIntent().getStringExtra("userRole");
        // The person role hides both qualification sections and preloads the category list into
        // one, so the role picker has its first level ready.
        if (userRole.equals("USER_TYPE_PERSON")){
            tvTitle.setText("实名&资质认证");
            auth_org_container.setVisibility(View.GONE);
            auth_ent_container.setVisibility(View.GONE);
            initClassData();
        }else if (userRole.equals("USER_TYPE_ORG")){
            tvTitle.setText("资质认证");
            auth_realname.setVisibility(View.GONE);
            auth_idcard.setVisibility(View.GONE);
            auth_chose_role.setVisibility(View.GONE);
            auth_upload_pic.setVisibility(View.GONE);
            auth_ent_container.setVisibility(View.GONE);
            auth_org_container.setVisibility(View.VISIBLE);
            btn_next.setText("提交认证");
        }else if (userRole.equals("USER_TYPE_ENT")){
            tvTitle.setText("资质认证");
            auth_realname.setVisibility(View.GONE);
            auth_idcard.setVisibility(View.GONE);
            auth_chose_role.setVisibility(View.GONE);
            auth_upload_pic.setVisibility(View.GONE);
            auth_org_container.setVisibility(View.GONE);
            auth_ent_container.setVisibility(View.VISIBLE);
            btn_next.setText("提交认证");
        }
        dataStatistics(this, "实名&资质认证");
    }

    /**
     * Loads the party category tree without a token. Its first level becomes one, and initTwo
     * calls the same endpoint again to get the second level.
     */
    private void initClassData() {
        //请求资源分类
        OkGo.<String>post(Api.getServerUrl()+"api/operation/v1/pubCatslist")
                .tag(this)
                .params("resType","party")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                    }
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null body, a non-zero returnCode, a missing data key or an empty list
                        // all leave one untouched, so while one is still null the role picker
                        // keeps asking for the list instead of opening.
                        if (response.body()!=null){
                            try {
                                JSONObject object=new JSONObject(response.body());
                                if (object.getInt("returnCode")==0) {
                                    if (object.has("data")){
                                        if (object.getJSONObject("data").getJSONArray("list").length()>0){
                                            // A fresh list replaces the previous one rather than
                                            // adding to it, so repeated calls do not duplicate
                                            // entries.
                                            one =new ArrayList<>();
                                            for (int i = 0; i < object.getJSONObject("data").getJSONArray("list").length(); i++) {
                                                final JSONObject item= (JSONObject) object.getJSONObject("data").getJSONArray("list").get(i);
                                                // Each entry reads its JSON item lazily when asked.
                                                // A missing name yields an empty string and a
                                                // missing id yields 0.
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

                                                    // The item's resType becomes userTypeLeveloneType
                                                    // when this entry is picked at level 0. If resType
                                                    // is missing it returns null, and that field keeps
                                                    // its previous value.
                                                    @Override
                                                    public Object getArg() {
                                                        try {
                                                            return item.getString("resType");
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        return null;
                                                    }
                                                });
                                            }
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
                        // Only network-level failures show a toast; parse errors are only printed.
                        getvDelegate().toastShort("数据获取失败,请检查网络设置");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public static void launch(Activity activity,String role){
        // Started for a result with request code 1, so the launching activity gets an
        // onActivityResult callback with that code when this screen finishes.
        Router.newIntent(activity).to(AuthActivity.class).putString("userRole",role).requestCode(1).launch();
    }

    /**返回布局
     * return id
     * */
    @Override
    public int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    public void onClick(View v) {
        // Dispatches every clickable view registered in initData.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            //更换角色
            case R.id.tv_change_role:
                // Type 2 reuses the category list loaded by initClassData for its first level, and
                // the second level comes from initTwo. Until that list has come, a tap asks for it
                // again instead of opening an empty picker.
                if (one==null){
                    initClassData();
                    break;
                }
                showDeepDialog(2,"请选择身份");
                break;
            //单位登记信息的上传
            case R.id.tv_org_upload:
                // Each upload screen gets a distinct title. onActivityResult compares result index
                // 0 against these same titles, so a title changed here must also be changed there,
                // or the uploaded URLs are dropped.
                UploadCardActivity.launch(this,"资质认证材料上传");
                break;
            case R.id.tv_daili_upload:
                UploadCardActivity.launch(this,"代理授权材料上传");
                break;
                //企业
            case R.id.tv_ent_upload:
                UploadCardActivity.launch(this,"企业资质认证材料上传");
                break;
                //身份认证信息的上传
            case R.id.tv_upload_card:
                UploadCardActivity.launch(this,"个人认证");
                break;
            // The description screens are keyed by these titles. onActivityResult reads the
            // returned type extra against the same strings to choose between orgDesc and entDesc.
            case R.id.tv_org_desc:
                DescActivity.launch(this,"机构简介");
                break;
            case R.id.tv_ent_desc:
                DescActivity.launch(this,"企业简介");
                break;
                //跳过
            case R.id.tv_title_right:
                 // Skipping opens the result screen with "false" and closes this one without
                 // submitting anything.
                 AuthResultActivity.launch(this,"false");
                finish();
                break;
                //机构类型
            case R.id.tv_org_type:
                // The dictionary key picks the list. The title also decides which field
                // onAddressSelected fills, so it must match the strings tested there.
                showOrgType("unit_type","请选择企业类型");
                break;
                //机构等级
            case R.id.tv_org_level:
                showOrgType("unit_level","请选择单位级别");
                break;
                //企业所属行业
            case R.id.tv_ent_type:
                showOrgType("ent_type","请选择企业所属行业");
                break;
                //机构注册地
            case R.id.tv_ent_quyu:
            // Both area entries share one chain that starts at parent id "0". The chosen ids go
            // into the shared province, city and area fields, and the last name is written to both
            // area labels.
            case R.id.tv_org_quyu:
                showArea("0");//从顶级区域开始
                break;
            //下一步
            case R.id.btn_next:
                // The same button submits for every role. The person path first checks the ID
                // number on the server; the other two validate locally and submit directly.
                if (userRole.equals("USER_TYPE_PERSON")){
                    checkIdCard();
                }else if (userRole.equals("USER_TYPE_ORG")){
                    doOrgAuth();
                }else if (userRole.equals("USER_TYPE_ENT")){
                    doEntAuth();
                }
                break;
            case R.id.tv_entdaili_upload:
                UploadCardActivity.launch(this,"企业代理授权材料上传");
                break;
        }
    }

    /**
     * Checks the enterprise form in display order and stops at the first gap with an alert, then
     * posts every field in one request. The agent phone is format-checked with
     * Tools.checkMobileNumber, while the agent ID number here is only checked for being non-empty.
     */
    private void doEntAuth() {
        if (AppKit.isEmpty(det_entname.getText().toString())){
            showAlert("请输入企业名称");
            return;
        }
        if (AppKit.isEmpty(entType)){
            showAlert("请选择所属行业");
            return;
        }
        // All three area levels must be present, so a selection that stopped at province or city
        // fails here.
        if (AppKit.isEmpty(province)||AppKit.isEmpty(city)||AppKit.isEmpty(area)){
            showAlert("请选择所在区域");
            return;
        }
        if (AppKit.isEmpty(det_entaddress.getText().toString())){
            showAlert("请输入详细区域");
            return;
        }
        // entDesc is set only from the description screen's result, never from a text field on
        // this page.
        if (AppKit.isEmpty(entDesc)){
            showAlert("请输入企业简介");
            return;
        }
        if (AppKit.isEmpty(det_entagentName.getText().toString())){
            showAlert("请输入代理人姓名");
            return;
        }
        if (AppKit.isEmpty(det_entagentCard.getText().toString())){
            showAlert("请输入代理人身份证号");
            return;
        }
        if (AppKit.isEmpty(det_entagentPhone.getText().toString())){
            showAlert("请输入代理人手机号");
            return;
        }
        if (!Tools.checkMobileNumber(det_entagentPhone.getText().toString())){
            showAlert("请输入正确的手机号");
            return;
        }
        // The four file checks depend on onActivityResult having stored the enterprise
        // qualification result (indices 3 and 4) and the enterprise agent result (indices 1 to 3).
        if (AppKit.isEmpty(entImgUrl)){
            showAlert("请上传营业执照");
            return;
        }
        if (AppKit.isEmpty(entCodeImgUrl)){
            showAlert("请上传机构代码证书");
            return;
        }
        if (AppKit.isEmpty(cardFileUrl)){
            showAlert("请上传代理人身份证正面");
            return;
        }
        if (AppKit.isEmpty(cardFileBackUrl)){
            showAlert("请上传代理人身份证反面");
            return;
        }
        if (AppKit.isEmpty(authFileUrl)){
            showAlert("请上传代理人授权证书");
            return;
        }
        //调用接口
        OkGo.<String>post(Api.getServerUrl()+"api/user/v1/applyToAuditEnt")
                .tag(this)
                .headers("LY_TOKEN", AppSetting.Initial(this).getStringPreferences("userToken"))
                .params("entName",det_entname.getText().toString())
                .params("entType",entType)
                .params("province",province)
                .params("city",city)
                .params("area",area)
                .params("entAddress",det_entaddress.getText().toString())

                .params("entDesc",entDesc)
                .params("entImgUrl",entImgUrl)
                .params("entCodeImgUrl",entCodeImgUrl)

                .params("agentName",det_entagentName.getText().toString())
                .params("agentCard",det_entagentCard.getText().toString())
                .params("agentPhone",det_entagentPhone.getText().toString())

                .params("cardFileUrl",cardFileUrl)
                .params("cardFileBackUrl",cardFileBackUrl)
                .params("authFileUrl",authFileUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        // Shown while the request runs and closed in onFinish, which runs after
                        // both success and error.
                        loading.showLoading("请稍等");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object=new JSONObject(response.body());
                            // Acceptance needs returnCode 0 and a data field that reads exactly
                            // "true"; anything else keeps the user on the form with no message.
                            if (object.getInt("returnCode")==0){
                                if (object.getString("data").equals("true")){
                                    AuthResultActivity.launch(AuthActivity.this,"true");
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or that lacks returnCode or data, is
                            // printed here and otherwise ignored.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getvDelegate().toastShort("数据获取失败,请检查网络设置");
                    }

                    @Override
                    public void onFinish() {
                         loading.dismissImmediately();
                    }
                });
    }

    /**
     * Fetches the children of pid (called with "0" for the top level). Only when that list is
     * non-empty does it store them in one and open the area picker, whose deeper levels are then
     * served by initCity.
     */
    private void showArea(String pid) {
        //请求区域
        OkGo.<String>post(Api.getServerUrl()+"api/operation/v1/area/list")
                .tag(this)
                .headers("LY_TOKEN", AppSetting.Initial(this).getStringPreferences("userToken"))
                .params("pid",pid)
                .params("areaName","")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body()!=null){
                            try {
                                JSONObject object=new JSONObject(response.body());
                                if (object.getInt("returnCode")==0){
                                    // Unlike the category endpoint, the area list sits directly
                                    // under data as an array.
                                    JSONArray jsonArray = object.getJSONArray("data");
                                    if (jsonArray.length()>0){
                                        one =new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            final JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            one.add(new ISelectAble() {
                                                // Area entries carry areaName and areaId and no arg,
                                                // so picking one never changes userTypeLeveloneType.
                                                @Override
                                                public String getName() {
                                                    try {
                                                        return jsonObject.getString("areaName");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    return "";
                                                }

                                                @Override
                                                public int getId() {
                                                    try {
                                                        return jsonObject.getInt("areaId");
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
                                        // The picker opens only after one has been replaced, so
                                        // level 0 shows this area list; an empty or failed reply
                                        // opens nothing.
                                        showDeepDialog(3,"请选择区域");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Loads the dictionary list for type and shows it in a picker titled title. The reply's
     * returnCode is not checked: any response with a non-empty data array opens the dialog.
     */
    private void showOrgType(String type,String title) {
        OkGo.<String>post(Api.getServerUrl()+"api/operation/v1/dict/list")
                .tag(this)
                .headers("LY_TOKEN", AppSetting.Initial(this).getStringPreferences("userToken"))
                .params("type",type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The raw reply body is logged on every success.
                        XLog.e(response.body());
                        if (response.body()!=null){
                            try {
                                JSONObject object=new JSONObject(response.body());
                                if (object.has("data")){
                                    if (object.getJSONArray("data").length()>0){
                                        one =new ArrayList<>();
                                        for (int i = 0; i < object.getJSONArray("data").length(); i++) {
                                            final JSONObject item= (JSONObject) object.getJSONArray("data").get(i);
                                            // Dictionary entries use label for the name and id for
                                            // the id; getId returns 0 when the id is missing.
                                            one.add(new ISelectAble() {
                                                @Override
                                                public String getName() {
                                                    try {
                                                        return item.getString("label");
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
                                        // Type 1 is the kind the showDeepDialog notes list for
                                        // these types. The picked id becomes orgType, orgLevel or
                                        // entType depending on the title.
                                        showDeepDialog(1,title);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Validates the organization form in order, stopping at the first failure with an alert, then
     * posts all fields to the organization audit endpoint. The agent ID number is checked by
     * Tools.checkCardId, while the agent phone only has to be non-empty.
     */
    private void doOrgAuth() {
        if (AppKit.isEmpty(det_orgname.getText().toString())){
            showAlert("请输入机构名称");
            return;
        }
        if (AppKit.isEmpty(orgType)){
            showAlert("请选择机构类型");
            return;
        }
        if (AppKit.isEmpty(orgLevel)){
            showAlert("请选择单位级别");
            return;
        }
        if (AppKit.isEmpty(province)||AppKit.isEmpty(city)||AppKit.isEmpty(area)){
            showAlert("请选择所在区域");
            return;
        }
        if (AppKit.isEmpty(det_orgAddress.getText().toString())){
            showAlert("请输入详细区域");
            return;
        }
        if (AppKit.isEmpty(det_agentName.getText().toString())){
            showAlert("请输入代理人姓名");
            return;
        }
        if (AppKit.isEmpty(det_agentCard.getText().toString())){
            showAlert("请输入代理人身份证号");
            return;
        }
        // Trimmed for the format check, but the untrimmed text is what gets posted as agentCard.
        if (!Tools.checkCardId(det_agentCard.getText().toString().trim())){
            showAlert("请输入正确的身份证号码");
            return;
        }
        if (AppKit.isEmpty(det_agentPhone.getText().toString())){
            showAlert("请输入代理人手机号");
            return;
        }
        // orgDesc comes only from the description screen's result, which also shows it in
        // tv_org_desc.
        if (AppKit.isEmpty(orgDesc)){
            showAlert("请输入机构简介");
            return;
        }
        // orgImgUrl and orgCodeImgUrl are filled from indices 3 and 4 of the organization
        // qualification upload result.
        if (AppKit.isEmpty(orgImgUrl)){
            showAlert("请上传营业执照");
            return;
        }
        if (AppKit.isEmpty(orgCodeImgUrl)){
            showAlert("请上传机构代码证书");
            return;
        }
        if (AppKit.isEmpty(cardFileUrl)){
            showAlert("请上传代理人身份证正面");
            return;
        }
        if (AppKit.isEmpty(cardFileBackUrl)){
            showAlert("请上传代理人身份证反面");
            return;
        }
        if (AppKit.isEmpty(authFileUrl)){
            showAlert("请上传代理人授权证书");
            return;
        }
        //调用接口
        OkGo.<String>post(Api.getServerUrl()+"api/user/v1/applyToAuditOrg")
                .tag(this)
                .headers("LY_TOKEN", AppSetting.Initial(this).getStringPreferences("userToken"))
                .params("orgName",det_orgname.getText().toString())
                .params("orgType",orgType)
                .params("orgLevel",orgLevel)
                .params("province",province)
                .params("city",city)
                .params("area",area)
                .params("orgAddress",det_orgAddress.getText().toString())

                .params("orgDesc",orgDesc)
                .params("orgCodeImgUrl",orgCodeImgUrl)
                .params("orgImgUrl",orgImgUrl)

                .params("agentName",det_agentName.getText().toString())
                .params("agentCard",det_agentCard.getText().toString())
                .params("agentPhone",det_agentPhone.getText().toString())

                .params("cardFileUrl",cardFileUrl)
                .params("cardFileBackUrl",cardFileBackUrl)
                .params("authFileUrl",authFileUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        loading.showLoading("请稍等");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object=new JSONObject(response.body());
                            // Same acceptance rule as the enterprise submit: returnCode 0 and data
                            // equal to "true" open the result screen and finish this one.
                            if (object.getInt("returnCode")==0){
                                if (object.getString("data").equals("true")){
                                    AuthResultActivity.launch(AuthActivity.this,"true");
                                    finish();
                                }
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
                        loading.dismissImmediately();
                    }
                });
    }

    /**
     * Receives uploaded file URLs and description text. The two blocks are independent checks on
     * the request code, so at most one of them acts on a given result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //上传材料返回
        if (requestCode==120){
            // Results with any other result code are ignored, and the URLs stored earlier are
            // kept.
            if (resultCode==119){
                ArrayList<String> results = data.getStringArrayListExtra("result");
                // The result list must hold exactly five strings; any other size is dropped
                // silently. Index 0 carries the title the upload screen was launched with, and
                // indices 1 to 4 hold file URLs in the positions read below.
                if (results.size()==5){
                    String title = results.get(0);
                    // For the person role the title is not checked, so any five-item upload result
                    // overwrites the three personal URLs.
                    if (userRole.equals("USER_TYPE_PERSON")){
                        cardPostUrl= results.get(1);
                        cardBackUrl= results.get(2);
                        cardCertUrl= results.get(3);
                    }else if (userRole.equals("USER_TYPE_ORG")&&title.equals("资质认证材料上传")){
                        orgImgUrl= results.get(3);//营业执照
                        orgCodeImgUrl= results.get(4);//组织结构代码证书
                    }else if (userRole.equals("USER_TYPE_ORG")&&title.equals("代理授权材料上传")){
                        cardFileUrl= results.get(1);
                        cardFileBackUrl= results.get(2);
                        authFileUrl= results.get(3);//代理机构授权证书
                    }else if (userRole.equals("USER_TYPE_ENT")&&title.equals("企业资质认证材料上传")){
                        entImgUrl= results.get(3);//营业执照
                        entCodeImgUrl= results.get(4);//组织结构代码证书
                    }else if (userRole.equals("USER_TYPE_ENT")&&title.equals("企业代理授权材料上传")){
                        cardFileUrl= results.get(1);
                        cardFileBackUrl= results.get(2);
                        authFileUrl= results.get(3);//企业代理授权证书
                    }
                        // Every accepted five-item result logs the stored personal, organization
                        // and agent URLs, including ones that are still empty.
                        XLog.e("cardPostUrl:"+cardPostUrl);
                        XLog.e("cardBackUrl:"+cardBackUrl);
                        XLog.e("cardCertUrl:"+cardCertUrl);
                        XLog.e("orgCodeImgUrl:"+orgCodeImgUrl);
                        XLog.e("orgImgUrl:"+orgImgUrl);
                        XLog.e("cardFileUrl:"+cardFileUrl);
                        XLog.e("cardFileBackUrl:"+cardFileBackUrl);
                        XLog.e("authFileUrl:"+authFileUrl);
                }
            }
        }
        // Description results: the type extra decides which description field and label are
        // filled, and any other type is ignored.
        if (requestCode==221&&resultCode==222){
             String type = data.getStringExtra("type");
             if (type.equals("机构简介")){
                 orgDesc=data.getStringExtra("desc");
                 XLog.e("收到上个页面的数据 "+orgDesc);
                 tv_org_desc.setText(orgDesc);
             }else if (type.equals("企业简介")){
                 entDesc=data.getStringExtra("desc");
                 XLog.e("收到上个页面的数据 "+entDesc);
                 tv_ent_desc.setText(entDesc);
             }
        }
    }

    /**
     *
     * type=1 机构类型
     * type=2 选择角色
     * type=3 区域
     * */
    public void showDeepDialog(int type,String title) {
        // Builds a Selector of the given type and a bottom dialog, feeds level 0 from one and
        // deeper levels over the network, and writes each picked level into fields chosen by
        // comparing title with fixed strings.
        Selector selector = new Selector(this, type,title);
        // Declared final so the listeners below can dismiss it.
        final BottomDialog dialog = new BottomDialog(this);
        selector.setDataProvider(new DataProvider() {

            @Override
            public void provideData(int level, int preId, DataReceiver receiver) {
                // Level 0 is given whatever one holds at this moment, so the caller must fill it
                // before calling.
                if (level == 0) {
                    receiver.send(one);
                } else {
                    // Deeper levels are routed by title: the area title goes to initCity and every
                    // other title to initTwo. preId is the id picked at the previous level.
                    if (title.equals("请选择区域")){
                        initCity(receiver,preId);
                    }else {
                        initTwo(receiver,preId);
                    }
                }
            }
        });
        selector.setSelectedListener(new SelectedListener() {

            @Override
            public void onAddressSelected(ArrayList<ISelectAble> items) {
                    // items holds the picks in level order, so index 0 is the top level, index 1
                    // the second and index 2 the third.
                    for (int i = 0; i < items.size(); i++) {
                        if (i==0){
                            // Set on every selection whatever the title, so opening another picker
                            // after choosing a role replaces the stored first-level id.
                            userTypeLevelone= String.valueOf(items.get(i).getId());
                            // Only category items return a non-null arg; area and dictionary items
                            // leave userTypeLeveloneType as it was.
                            if (items.get(i).getArg()!=null){
                                userTypeLeveloneType= String.valueOf(items.get(i).getArg());
                                XLog.e("userTypeLeveloneType="+userTypeLeveloneType);
                            }
                            // The dictionary pickers close as soon as index 0 is handled, while
                            // the area picker stays open for the next level.
                            if (title.equals("请选择企业类型")){
                                orgType= String.valueOf(items.get(i).getId());
                                XLog.e("企业类型id = "+orgType);
                                tv_org_type.setText(items.get(i).getName());
                                dialog.dismiss();
                            }else if (title.equals("请选择单位级别")){
                                orgLevel= String.valueOf(items.get(i).getId());
                                XLog.e("单位级别id = "+orgLevel);
                                tv_org_level.setText(items.get(i).getName());
                                dialog.dismiss();
                            }else if (title.equals("请选择企业所属行业")){
                                entType= String.valueOf(items.get(i).getId());
                                XLog.e("企业所属行业id = "+entType);
                                tv_ent_type.setText(items.get(i).getName());
                                dialog.dismiss();
                            }else if (title.equals("请选择区域")){
                                province= String.valueOf(items.get(i).getId());
                                XLog.e("province id = "+province);
                            }
                        }else if (i==1){
                            if (title.equals("请选择区域")){
                                city= String.valueOf(items.get(i).getId());
                                XLog.e("city id = "+city);
                            }
                            userTypeLeveltwo= String.valueOf(items.get(i).getId());
                            tvChangeRole.setText(items.get(i).getName());
                            dialog.dismiss();
                        }  else if (i==2){
                            if (title.equals("请选择区域")){
                                area= String.valueOf(items.get(i).getId());
                                XLog.e("area id = "+area);
                            }
                            tv_org_quyu.setText(items.get(i).getName());
                            tv_ent_quyu.setText(items.get(i).getName());
                            dialog.dismiss();
                        }
                    }
            }
        });
        // The selector is bound to the dialog before it is shown; the close listener is attached
        // afterwards.
        dialog.init(this, selector);
        dialog.show();
        selector.setOnCloseListener(new CloseListener() {

            @Override
            public void onCloseListener() {
                // Guarded so a close tap on a dialog that is already dismissed does nothing.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the children of preId from the area endpoint and passes them to the selector's
     * receiver. An empty, failed or unparsable reply sends nothing.
     */
    private void initCity(DataProvider.DataReceiver receiver, int preId) {
        //请求区域
        OkGo.<String>post(Api.getServerUrl()+"api/operation/v1/area/list")
                .tag(this)
                .headers("LY_TOKEN", AppSetting.Initial(this).getStringPreferences("userToken"))
                .params("pid",preId)
                .params("areaName","")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        // two is recreated at the start of each request so entries from a previous
                        // level are not carried over.
                        two=new ArrayList<>();
                        two.clear();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body()!=null){
                            try {
                                JSONObject object=new JSONObject(response.body());
                                if (object.getInt("returnCode")==0){
                                    JSONArray jsonArray = object.getJSONArray("data");
                                    if (jsonArray.length()>0){
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            final JSONObject jsonObject = jsonArray.getJSONObject(j);
                                            two.add(new ISelectAble() {
                                                @Override
                                                public String getName() {
                                                    try {
                                                        return jsonObject.getString("areaName");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    return "";
                                                }

                                                @Override
                                                public int getId() {
                                                    try {
                                                        return jsonObject.getInt("areaId");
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
                                        // Sent only when the reply has at least one child.
                                        receiver.send(two);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Second-level list built by initCity or initTwo and passed to the selector's receiver; each
     * request starts a new list.
     */
    ArrayList<ISelectAble> two;
    /**
     * Fetches the full category tree again and keeps only the children of the first-level entry
     * whose id equals preId. Example: preId 5 with a tree entry {id 5, list [{id 51}, {id 52}]}
     * sends two items with ids 51 and 52.
     */
    private void initTwo(DataProvider.DataReceiver receiver, int preId) {
        //请求资源分类
        OkGo.<String>post(Api.getServerUrl()+"api/operation/v1/pubCatslist")
                .tag(this)
                .params("resType","party")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        two=new ArrayList<>();
                        two.clear();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body()!=null){
                            try {
                                JSONObject object=new JSONObject(response.body());
                                // The reply's returnCode is not checked here: any reply with a
                                // non-empty data.list is scanned.
                                if (object.has("data")){
                                    if (object.getJSONObject("data").getJSONArray("list").length()>0){
                                        //请求成功后
                                        for (int i = 0; i < object.getJSONObject("data").getJSONArray("list").length(); i++) {
                                            // Every first-level entry is scanned. If an entry's id
                                            // matches but it has no list key, getJSONArray throws
                                            // and the scan ends in the catch below.
                                            JSONObject children = (JSONObject) object.getJSONObject("data").getJSONArray("list").get(i);
                                            //一级ID能对上二级则展示
                                            if (children.getInt("id")==preId){
                                                JSONArray jsonArray = children.getJSONArray("list");
                                                for (int j = 0; j < jsonArray.length(); j++) {
                                                    final JSONObject twoItem = (JSONObject) jsonArray.get(j);
                                                    two.add(new ISelectAble() {
                                                        @Override
                                                        public String getName() {
                                                            try {
                                                                return twoItem.getString("name");
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                            return "";
                                                        }

                                                        @Override
                                                        public int getId() {
                                                            try {
                                                                return twoItem.getInt("id");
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
                                        // A matching first-level entry with no children, or no
                                        // match at all, shows a toast instead of sending, so the
                                        // selector gets no second level.
                                        if (two.size()>0){
                                            receiver.send(two);
                                        }else {
                                            getvDelegate().toastShort("没有二级数据，请配置");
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
                    public void onFinish() {
                    }
                });
    }

    /**检测用户身份证号码
     * */
    private void checkIdCard() {
        // Validates the name and ID number locally, then asks the server whether the ID number is
        // free; only a free number goes on to applyToAuditUser.
        if (Tools.isEmpty(detRealName.getText().toString().trim())){
            showAlert("请输入真实姓名");
            return;
        }

        if (Tools.isEmpty(detIdCard.getText().toString().trim())){
            showAlert("请输入身份证号码");
            return;
        }
        // The format check runs on the trimmed text, the same value later sent to the server.
        if (!Tools.checkCardId(detIdCard.getText().toString().trim())){
            showAlert("请输入正确的身份证号码");
            return;
        }

        // The trimmed ID number is sent as agentId together with the stored user token.
        OkGo.<String>post(Api.getServerUrl()+"api/user/v1/verifyAgentId")
                .tag(this)
                .headers("LY_TOKEN", AppSetting.Initial(this).getStringPreferences("userToken"))
                .params("agentId",detIdCard.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        loading.showLoading("请稍等");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body()!=null){
                            try {
                                JSONObject object=new JSONObject(response.body());
                                if (object.getInt("returnCode")==0){
                                    // data 0 means the number is already taken and shows the
                                    // notice dialog, and data 1 goes on to submission; any other
                                    // value does nothing.
                                    if (object.getInt("data")==0){//身份证已被占用
                                        showExistDialog("身份证号："+detIdCard.getText().toString().trim()+"已被占用，请联系平台客服申诉找回，400-0000-000");
                                    }else   if (object.getInt("data")==1){//验证通过提交信息
                                        applyToAuditUser();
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
                    public void onFinish() {
                        loading.dismissImmediately();
                    }
                });
    }

    /**
     * Second half of the person flow, called only from checkIdCard's success. It requires a chosen
     * second-level role and both ID card sides, then posts the name, number, role levels and the
     * three card URLs.
     */
    private void applyToAuditUser() {
        // userTypeLeveltwo is set only when the picker reaches its second level, so a first-level
        // pick alone fails here.
        if (Tools.isEmpty(userTypeLeveltwo)){
            showAlert("请选择认证身份");
            return;
        }
        // The certificate URL is not required and is posted even when empty.
        if (Tools.isEmpty(cardPostUrl)||Tools.isEmpty(cardBackUrl)){
            showAlert("请完整上传身份证正反面");
            return;
        }
        OkGo.<String>post(Api.getServerUrl()+"api/user/v1/applyToAuditUser")
                .tag(this)
                .headers("LY_TOKEN", AppSetting.Initial(this).getStringPreferences("userToken"))
                .params("agentCard",detIdCard.getText().toString().trim())
                .params("agentName",detRealName.getText().toString().trim())
                .params("userTypeLeveloneType",userTypeLeveloneType)
                .params("userTypeLevelone",userTypeLevelone)
                .params("userTypeLeveltwo",userTypeLeveltwo)
                .params("cardPostUrl",cardPostUrl)
                .params("cardBackUrl",cardBackUrl)
                .params("certificateUrl",cardCertUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        loading.showLoading("请稍等");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body()!=null){
                            try {
                                JSONObject object=new JSONObject(response.body());
                                if (object.getInt("returnCode")==0){
                                    // Accepted only when data reads "true"; then the result screen
                                    // opens with "true" and this one finishes.
                                    if (object.getString("data").equals("true")){//提交成功
                                        AuthResultActivity.launch(AuthActivity.this,"true");
                                        finish();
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
                    public void onFinish() {
                        loading.dismissImmediately();
                    }
                });
    }

    /**
     * Shows the notice for an ID number that is already taken in a custom dialog. Both buttons
     * only dismiss it and leave the form as it was.
     */
    private void showExistDialog(String info) {
        // Stored in the field before any button can be tapped, which is how the click listeners
        // reach the dialog to dismiss it. Whether a touch outside cancels it follows Api.debug.
        customDialog = new CustomDialog.Builder(context)
                .view(R.layout.layout_dialog_image_info)
                .setTexts(R.id.btn_left,"返回修改")
                .setTexts(R.id.btn_right,"我知道了")
                .setTexts(R.id.tv_dialog_info,info)
                .addViewOnclick(R.id.btn_left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.btn_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                })
                .setDialogAnim(R.style.Anim)
                .cancelTouchout(Api.debug)
                .build();

        customDialog.show();
    }
}
