/*
 * Lets the user crop the image given as the intent's data Uri and returns the crop to the caller.
 * initData binds the two buttons, and onResume loads the image into the crop view. OK clips the
 * image, writes it as a JPEG into the app cache directory, sets RESULT_OK with the file Uri and
 * finishes. Cancel finishes without setting a result.
 */
package com.elritia.cloud.product.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.widget.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 裁剪图片
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {
    private ClipViewLayout clipViewLayout1;
    private TextView btnCancel;
    private TextView btnOk;

    /**
     * Runs on every return to the foreground, so the crop view is reloaded from the intent Uri
     * each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        clipViewLayout1.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        clipViewLayout1.setImageSrc(uri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.bt_ok:
                generateUriAndReturn();
                break;
            default:
                break;
        }
    }

    /**
     * 生成Uri并且通过setResult返回给打开的activity
     */
    private void generateUriAndReturn() {
        Bitmap zoomedCropBitmap = clipViewLayout1.clip();
        // When clipping produces no bitmap, the screen stays open and no result is set.
        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }

        // The current time in milliseconds makes each crop a new file name in the cache directory.
        Uri mSaveUri = Uri.fromFile(new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
        if (mSaveUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(mSaveUri);
                if (outputStream != null) {
                    // Quality 90 on the 0–100 JPEG scale.
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                Log.e("android", "Cannot open file: " + mSaveUri, ex);
            } finally {
                if (outputStream != null) {
                    try {
                        // The stream is closed in finally, so it is released whether or not the
                        // write threw.
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            Intent intent = new Intent();
            intent.setData(mSaveUri);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        clipViewLayout1 = findViewById(R.id.clipViewLayout1);

        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.bt_ok);

        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        dataStatistics(this, "图片裁剪");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clip_image;
    }
}
