package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yzq.zxinglibrary.bean.ZxingConfig;

/**
 * Stand-in for the zxinglibrary scanner screen (not served by Maven Central; there is no camera
 * here): shows a scan frame and reads no code, so back or 取消 returns RESULT_CANCELED. A host
 * that starts it with a "codedContent" extra gets that code back at once with RESULT_OK.
 */
public class CaptureActivity extends Activity {
    public static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(CODED_CONTENT);
        if (code != null) {
            setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, code));
            finish();
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        // Only the frame line colour is read from the config; the library's other ZxingConfig
        // options, such as beep, vibration, flashlight and the album button, have no effect in
        // this stub.
        ZxingConfig config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * density), config != null && config.getFrameLineColor() != 0
                ? ContextCompat.getColor(this, config.getFrameLineColor()) : Color.WHITE);
        View box = new View(this);
        box.setBackground(frame);
        int size = (int) (240 * density);
        root.addView(box, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        TextView tip = new TextView(this);
        tip.setText("将二维码放入框内，即可自动扫描");
        tip.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        tipParams.bottomMargin = (int) (120 * density);
        root.addView(tip, tipParams);

        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        FrameLayout.LayoutParams cancelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        cancelParams.bottomMargin = (int) (40 * density);
        root.addView(cancel, cancelParams);
        setContentView(root);
    }
}
