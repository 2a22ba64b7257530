/*
 * Builds a compound view from the short_video_item layout with a cover image and a title. Each
 * constructor inflates the layout and finds both views, so the setters can write to them directly.
 */
package com.elritia.cloud.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elritia.cloud.product.R;

public class ShortVideoItemView extends RelativeLayout {
    private Context mContext;
    private ImageView shortVideoPic;
    private TextView shortVideoTitle;

    public ShortVideoItemView(Context context) {
        super(context);
        mContext = context;
        initView(mContext);
    }

    public ShortVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(mContext);
    }

    public ShortVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(mContext);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.short_video_item,this,true);
        // The views are looked up by the culture_talent_scout ids inside short_video_item, so
        // those ids must exist in that layout or the fields stay null.
        shortVideoPic = (ImageView) findViewById(R.id.culture_talent_scout_pic);
        shortVideoTitle = (TextView) findViewById(R.id.culture_talent_scout_title);
    }

    public void setTitle(String title){
        shortVideoTitle.setText(title);
    }

    /**
     * completePath is handed to Glide as given; no base URL is prefixed here.
     */
    public void setImg(String completePath){
        Glide.with(mContext).load(completePath).into(shortVideoPic);
    }
}
