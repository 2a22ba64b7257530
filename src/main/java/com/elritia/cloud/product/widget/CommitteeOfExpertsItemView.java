/*
 * A vertical card built in code, with a 64 dp round portrait above a one-line name in dark grey.
 * setImg loads the portrait from a URL through Glide, and setTitle sets the name.
 */
package com.elritia.cloud.product.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Expert card on the home page: a round portrait over the expert's name.
 */
public class CommitteeOfExpertsItemView extends LinearLayout {
    private final ImageView img;
    private final TextView title;

    public CommitteeOfExpertsItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 64 dp is converted to pixels with the screen density; at density 3 the portrait is 192
        // px square.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        // CENTER_CROP fills the square before CircleImageView clips it to a circle.
        img = new CircleImageView(context);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(img, new LayoutParams(size, size));
        title = new TextView(context);
        title.setTextColor(Color.parseColor("#333333"));
        title.setSingleLine();
        addView(title);
    }

    public void setImg(String url) {
        // Glide loads the image asynchronously and sets it on the portrait when it arrives.
        Glide.with(getContext()).load(url).into(img);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
