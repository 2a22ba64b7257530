/*
 * Unlike PictureSelector, which reads media from the MediaStore and shows a thumbnail grid with
 * preview and camera, this stub works differently. It walks only the public Pictures and DCIM
 * folders on disk. It keeps files whose names end in one of the listed image or video extensions
 * and shows their absolute paths as text rows. Media stored elsewhere is never offered. listFiles
 * gives no set order, so the rows follow no date order.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector's gallery screen (served only for AndroidX): lists the image (or
 * video) files under the shared Pictures and DCIM folders, lets the user tick up to the maximum
 * and returns their paths in PictureConfig.EXTRA_RESULT_SELECTION. Back returns RESULT_CANCELED.
 */
public class PictureSelectorActivity extends Activity {
    static final String MIME_TYPE = "mime_type";
    static final String MAX = "max";
    static final String MIN = "min";
    static final String SINGLE = "single";
    static final String SELECTED = "selected";
    private static final String IMAGE = "(?i).*\\.(jpe?g|png|gif|webp|bmp)$";
    private static final String VIDEO = "(?i).*\\.(mp4|3gp|mkv|webm|mov|avi)$";
    private final List<String> mPaths = new ArrayList<>();
    private ListView mList;
    private int mMax;
    private int mMin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent in = getIntent();
        boolean video = in.getIntExtra(MIME_TYPE, PictureMimeType.ofImage()) == PictureMimeType.ofVideo();
        boolean single = in.getBooleanExtra(SINGLE, false);
        mMax = single ? 1 : in.getIntExtra(MAX, 9);
        mMin = in.getIntExtra(MIN, 0);
        String pattern = video ? VIDEO : IMAGE;
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pattern);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), pattern);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = new TextView(this);
        title.setText(video ? "选择视频" : "选择图片");
        title.setGravity(Gravity.CENTER);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        bar.addView(done);
        root.addView(bar);

        mList = new ListView(this);
        mList.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mPaths));
        ArrayList<String> selected = in.getStringArrayListExtra(SELECTED);
        for (int i = 0; selected != null && i < mPaths.size(); i++) {
            mList.setItemChecked(i, selected.contains(mPaths.get(i)));
        }
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList.getCheckedItemCount() > mMax) {
                    mList.setItemChecked(position, false);
                    Toast.makeText(PictureSelectorActivity.this, "最多只能选择" + mMax + "个", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView empty = new TextView(this);
        empty.setText("没有找到文件");
        root.addView(empty);
        mList.setEmptyView(empty);
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void collect(File dir, String pattern) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, pattern);
            } else if (f.getName().matches(pattern)) {
                mPaths.add(f.getAbsolutePath());
            }
        }
    }

    private void done() {
        ArrayList<String> picked = new ArrayList<>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mPaths.size(); i++) {
            if (checked != null && checked.get(i)) {
                picked.add(mPaths.get(i));
            }
        }
        if (picked.size() < mMin) {
            Toast.makeText(this, "至少选择" + mMin + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        finish();
    }
}
