/*
 * Lets the user supply identity or qualification images in up to four slots, uploads each through
 * MyOSSUtils, and returns the resulting object names to the caller. Tapping a tile records its
 * slot in checkType and opens a sheet offering the gallery or the camera; onActivityResult passes
 * the chosen image to UploadFile, which copies the slot, starts the upload and reports back
 * through mHandler. The handler stores the returned object name in the field for that slot and
 * shows the image in the matching tile. The 完成 button packs type and the four names into the
 * result Intent in a fixed order.
 */
package com.elritia.cloud.product.ui.activity;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.cloud.imageloader.ILFactory;
import cn.droidlover.cloud.log.XLog;
import cn.droidlover.cloud.router.Router;

import com.gyf.immersionbar.ImmersionBar;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.oss.MyOSSUtils;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.utils.Tools;
import com.elritia.cloud.product.widget.CustomDialog;
import com.elritia.cloud.product.widget.PermissionUtils;

import java.io.File;
import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 实名&资质认证材料上传
 */
public class UploadCardActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_card;
    private RelativeLayout rl_card_back;
    private RelativeLayout rl_card_cert2;
    private RelativeLayout rl_card_cert;
    private CustomDialog customDialog = null;
    private PromptDialog dialog;
    private TextView tvTitle;
    private TextView tvTitleRight;
    private ImageView userCardImage;
    private ImageView userCardBackImage;
    private ImageView userCardCertImage;
    private ImageView userCardCertImage2;
    private TextView userCardCertUploadHint;
    private TextView tvUploadTitle;
    private TextView tvUploadHint;
    private TextView tv_zzjgdmz_hint;
    /**
     * Local copy of the image last picked or shot. It is set before the camera launches and again
     * after a gallery pick, and it survives recreation through the saved state; the handler shows
     * it in the tile when it is non-null.
     */
    private File tempFile;
    /**
     * Object names returned by the uploads, one per slot. Each stays empty until that slot's
     * upload reports a non-empty name, and all four go into the result list as they stand.
     */
    private String cardPostUrl = "";
    private String cardBackUrl = "";
    private String cardCertUrl = "";
    private String cardZZJGDMZ = "";
    /**
     * Reflects only the most recent finished upload: true when it returned a non-empty name.
     */
    private Boolean uploaded = false;
    /**
     * The tile tapped last. An upload started now takes it along, and its result goes to that
     * tile's URL field and ImageView.
     */
    private int checkType = 0;//1:身份证正面 2:身份证背面 3:资质证书 4:组织机构代码证
    /**
     * Screen variant read from the launching Intent. It picks the titles, hints and hidden tiles
     * in initData and is also the first entry of the result list.
     */
    private String type = "";
    /**
     * Message codes for mHandler; the finish message carries the object name in obj and the slot
     * in arg1.
     */
    private static final int UPLOAD_FINISH = 1;
    private static final int UPLOADING = 3;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //设置处理,这里是上传图片成功后对imageview的设置
                case UPLOAD_FINISH:
                    dialog.dismiss();
                    String url = (String) msg.obj;
                    // This local hides the field checkType for the rest of the case.
                    int checkType = msg.arg1;
                    uploaded = !"".equals(url);
                    if (!uploaded) {
                        dialog.showError("上传失败");
                        // Only the tile being uploaded goes back to its blank picture.
                        ImageView[] tiles = {userCardImage, userCardImage, userCardBackImage, userCardCertImage, userCardCertImage2};
                        tiles[checkType].setImageResource(R.mipmap.icon_card_post);
                    } else {
                        dialog.showSuccess("上传成功");
                        // With no local file the tile is loaded over the network, using the object
                        // name appended to the string from Api.at; otherwise the branch below
                        // shows the file from disk without fetching the upload.
                        if (tempFile == null && !url.equals("")) {
                            // checkType is the tile the upload started for, so the key lands in
                            // that slot even if another tile was tapped meanwhile.
                            if (checkType == 1) {
                                cardPostUrl = url;
                                ILFactory.getLoader().loadNet(userCardImage, Api.at("http://card-bucket.example/") + url, null);
                            } else if (checkType == 2) {
                                cardBackUrl = url;
                                ILFactory.getLoader().loadNet(userCardBackImage, Api.at("http://card-bucket.example/") + url, null);
                            } else if (checkType == 3) {
                                cardCertUrl = url;
                                ILFactory.getLoader().loadNet(userCardCertImage, Api.at("http://card-bucket.example/") + url, null);
                            } else if (checkType == 4) {
                                cardZZJGDMZ = url;
                                ILFactory.getLoader().loadNet(userCardCertImage2, Api.at("http://card-bucket.example/") + url, null);
                            }
                        } else {
                            if (checkType == 1) {
                                cardPostUrl = url;
                                ILFactory.getLoader().loadFile(userCardImage, tempFile, null);
                            } else if (checkType == 2) {
                                cardBackUrl = url;
                                ILFactory.getLoader().loadFile(userCardBackImage, tempFile, null);
                            } else if (checkType == 3) {
                                cardCertUrl = url;
                                ILFactory.getLoader().loadFile(userCardCertImage, tempFile, null);
                            } else if (checkType == 4) {
                                cardZZJGDMZ = url;
                                ILFactory.getLoader().loadFile(userCardCertImage2, tempFile, null);
                            }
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
     * Starts this screen for a result with request code 120. The type string selects the variant
     * initData configures, and the 完成 button answers with result code 119.
     */
    public static void launch(Activity launcher, String type) {
        Router.newIntent(launcher)
                .to(UploadCardActivity.class)
                .putString("type", type)
                .requestCode(120)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload;
    }

    @Override
    public Object newP() {
        // No presenter is used; the screen calls MyOSSUtils and mHandler directly.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Restores the camera file and slot before anything else, so a result delivered to a
        // recreated instance still finds them.
        if (savedInstanceState != null) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
            checkType = savedInstanceState.getInt("checkType");
        }
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        findViewById(R.id.tv_back).setOnClickListener(this);

        userCardImage = findViewById(R.id.userCardImage);
        userCardBackImage = findViewById(R.id.userCardBackImage);
        userCardCertImage = findViewById(R.id.userCardCertImage);
        userCardCertImage2 = findViewById(R.id.userCardCertImage2);
        userCardCertUploadHint = findViewById(R.id.userCardCertUploadHint);
        rl_card = findViewById(R.id.rl_card);
        rl_card_back = findViewById(R.id.rl_card_back);
        rl_card_cert2 = findViewById(R.id.rl_card_cert2);
        rl_card_cert = findViewById(R.id.rl_card_cert);
        tv_zzjgdmz_hint = findViewById(R.id.tv_zzjgdmz_hint);
        userCardImage.setOnClickListener(this);
        userCardBackImage.setOnClickListener(this);
        userCardCertImage.setOnClickListener(this);
        userCardCertImage2.setOnClickListener(this);
        tvUploadTitle = findViewById(R.id.tv_upload_title);
        tvUploadHint = findViewById(R.id.tv_upload_hint);

        dialog = new PromptDialog(this);
        dialog.getDefaultBuilder().touchAble(true).loadingDuration(3000);

        tvTitle = findViewById(R.id.tv_title);
        tvTitleRight = findViewById(R.id.tv_title_right);
        type = getIntent().getStringExtra("type");
        // In the personal variant only the texts change, except that for 普通群众 the certificate tile
        // rl_card_cert is hidden.
        if (type.equals("个人认证") || type.equals("普通群众")) {//个人
            tvUploadTitle.setText("上传本人身份证");
            tvUploadHint.setText("1、请上传账户本人身份证照片和资质认证证书\n2、拍摄时请确保身份证边框完整、图像清晰、光线均匀\n3、金用户实名和资质认证，材料审核需要三个工作日");
            userCardCertUploadHint.setText("上传资质证书");
            tvTitle.setText("实名&资质认证");
            if (type.equals("普通群众")) {
                rl_card_cert.setVisibility(View.GONE);
            }
        } else if (type.equals("资质认证材料上传") || type.equals("企业资质认证材料上传")) {//企业
            tvUploadTitle.setText("企业营业执照和组织机构代码证");
            tvUploadHint.setText("1、营业执照：彩色扫描件或数码照片\n2、组织机构代码证：彩色扫描件或数码照片，若已三证合一，则无需提供");
            rl_card.setVisibility(View.GONE);
            rl_card_back.setVisibility(View.GONE);
            rl_card_cert2.setVisibility(View.VISIBLE);
            tv_zzjgdmz_hint.setVisibility(View.VISIBLE);
            userCardCertUploadHint.setText("请上传营业执照");
            tvTitle.setText("资质材料上传");
        } else if (type.equals("代理授权材料上传") || type.equals("企业代理授权材料上传")) {//代理人
            tvUploadTitle.setText("请上传代理授权材料");
            tvUploadHint.setText("1、若有代理人，请上传代理授权书和代理人身份证信息\n2、若无代理人，请上传法人本人身份证信息");
            userCardCertUploadHint.setText("上传代理授权书");
            tvTitle.setText("代理材料上传");
        }

        tvTitleRight.setText("完成");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setOnClickListener(this);

        dataStatistics(this, "资料上传页面");
    }

    /** The camera may outlast this instance: its file and tile are kept for the result. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tempFile", tempFile);
        outState.putInt("checkType", checkType);
    }

    //上传按钮
    private void uploadCardButton() {
        // Builds a bottom sheet with a cancel button and two choices. Both choices pass through
        // the camera-permission check, with request code 8002 for the gallery and 8001 for the
        // camera, and do nothing further when it returns false.
        dialog.getAlertDefaultBuilder().sheetCellPad(0).round(0);
        PromptButton cancel = new PromptButton("取消", null);
        cancel.setTextColor(Color.parseColor("#0076ff"));
        dialog.getAlertDefaultBuilder().textSize(12).textColor(Color.GRAY);
        dialog.showAlertSheet("", true, cancel, new PromptButton("从相册选择", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                if (PermissionUtils.isCameraPermission(UploadCardActivity.this, 8002)) {
                    // ACTION_PICK on the external images URI returns a content URI in
                    // data.getData(), which is handled under request code 101.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(Intent.createChooser(intent, "请选择图片"), 101);
                }
            }
        }), new PromptButton("拍照", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                if (PermissionUtils.isCameraPermission(UploadCardActivity.this, 8001)) {
                    openCamera();
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches feed UploadFile, and the slot used is whatever checkType holds now, which
        // is set by the last tile tapped.
        switch (requestCode) {
            case 100://拍照
                if (resultCode == RESULT_OK) {
                    // tempFile was created in openCamera before launch (and kept if this screen was
                    // recreated meanwhile), and the camera wrote into it through EXTRA_OUTPUT.
                    UploadFile(Uri.fromFile(tempFile));
                }
                break;
            case 101://选择照片
                if (resultCode == RESULT_OK) {
                    // The picked image's file path is kept in tempFile so the handler can show it
                    // locally; UploadFile resolves the content URI to a path again for the upload
                    // itself.
                    tempFile = new File(Tools.getRealFilePathFromUri(UploadCardActivity.this, data.getData()));
                    UploadFile(data.getData());
                }
                break;
            default:
                break;
        }
    }

    //发图片到后台
    private void UploadFile(Uri uri) {
        // A null URI starts nothing: no loading dialog and no upload.
        if (uri == null) {
            return;
        }
        String realFilePathFromUri = Tools.getRealFilePathFromUri(context, uri);
        mHandler.sendEmptyMessage(UPLOADING);
        // Copies the slot now, because the callback can arrive after another tile was tapped; arg1
        // carries this copy to the handler.
        final int slot = checkType;
        // The callback only logs progress and forwards the returned object name. The upload is
        // given Tools.generate(8) plus .jpg and the resolved file path.
        MyOSSUtils.getInstance().uploadCardImage(context, new MyOSSUtils.OssUpCallback() {
            @Override
            public void UploadSuccess(String objectName) {
                XLog.e(objectName);
                Message message = new Message();
                message.what = UPLOAD_FINISH;
                message.obj = objectName;
                message.arg1 = slot;
                mHandler.sendMessage(message);
            }

            @Override
            public void inProgress(long progress, long total) {
                XLog.e("文件上传进度:" + progress);
            }
        }, Tools.generate(8) + ".jpg", realFilePathFromUri);
    }

    //拍照
    private void openCamera() {
        // The file is named with the current time in milliseconds, so each shot gets a new file in
        // the image directory of external storage returned by Tools.checkDirPath.
        tempFile = new File(Tools.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"),
                System.currentTimeMillis() + ".jpg");
        // 跳转到调用系统相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android 7.0 a file URI handed to another app raises FileUriExposedException, so the
        // camera gets a FileProvider content URI plus write permission; older versions take the
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            //Android7.0及以上通过FileProvider提供Uri
            Uri uri = FileProvider.getUriForFile(this, "com.elritia.cloud.product.fileProvider", tempFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(cameraIntent, 100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_title_right:
                // The result list has a fixed order: type, ID front, ID back, certificate,
                // organization code. Slots never uploaded stay empty strings, and the caller reads
                // the list under the key result with result code 119.
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(type);
                arrayList.add(cardPostUrl);
                arrayList.add(cardBackUrl);
                arrayList.add(cardCertUrl);
                arrayList.add(cardZZJGDMZ);
                setResult(119, new Intent().putStringArrayListExtra("result", arrayList));
                finish();
                break;
            case R.id.userCardImage:
                // Each tile dismisses any prompt that is showing, records its slot, then opens the
                // source sheet. The slot must be set before the sheet appears because the later
                // result reads it.
                if (dialog != null) {
                    dialog.dismiss();
                }
                checkType = 1;
                uploadCardButton();
                break;
            case R.id.userCardBackImage:
                if (dialog != null) {
                    dialog.dismiss();
                }
                checkType = 2;
                uploadCardButton();
                break;
            case R.id.userCardCertImage:
                if (dialog != null) {
                    dialog.dismiss();
                }
                checkType = 3;
                uploadCardButton();
                break;
            case R.id.userCardCertImage2:
                if (dialog != null) {
                    dialog.dismiss();
                }
                checkType = 4;
                uploadCardButton();
                break;
        }
    }
}
