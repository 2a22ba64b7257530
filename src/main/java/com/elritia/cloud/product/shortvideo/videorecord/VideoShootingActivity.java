package com.elritia.cloud.product.shortvideo.videorecord;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the video recording screen, which needs a camera: it only says so, records nothing
 * and closes on back.
 */
public class VideoShootingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("拍摄短视频需要相机，此设备不可用");
        setContentView(text);
    }
}
