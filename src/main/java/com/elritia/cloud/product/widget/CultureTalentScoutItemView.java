/*
 * Builds a vertical card in code: an image view above a single-line title, both kept in fields so
 * the setters can refill the card later. setImg gives the URL to Glide, which loads the picture
 * into the image view, and setTitle replaces the label text.
 */
package com.elritia.cloud.product.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Culture talent card on the home page: a poster over its title.
 */
public class CultureTalentScoutItemView extends LinearLayout {
    private final ImageView img;
    private final TextView title;

    public CultureTalentScoutItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Image height is 100 dp converted to pixels, e.g. 200 px at density 2.0, while the width
        // fills the card.
        addView(img, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (100 * getResources().getDisplayMetrics().density)));
        title = new TextView(context);
        title.setTextColor(Color.parseColor("#333333"));
        title.setSingleLine();
        addView(title);
    }

    public void setImg(String url) {
        Glide.with(getContext()).load(url).into(img);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
