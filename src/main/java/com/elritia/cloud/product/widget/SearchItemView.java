/*
 * Builds a compound view from the search_item layout that holds a picture and a price label. Each
 * constructor inflates the layout and finds both views, and the setters then write straight into
 * them.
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

public class SearchItemView extends RelativeLayout {
    private Context mContext;
    private ImageView searchItemPic;
    private TextView searchItemPrice;

    public SearchItemView(Context context) {
        super(context);
        mContext = context;
        initView(mContext);
    }

    public SearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(mContext);
    }

    public SearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(mContext);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_item,this,true);
        searchItemPic = (ImageView) findViewById(R.id.search_item_pic);
        searchItemPrice = (TextView) findViewById(R.id.search_item_price);
    }

    public void setPrice(String price){
        searchItemPrice.setText(price);
    }

    /**
     * Glide loads the URL asynchronously and ties the load to the stored context, so the image may
     * appear after this call returns. Calling again replaces the earlier request for this
     * ImageView.
     */
    public void setImg(String resUrl){
        Glide.with(mContext).load(resUrl).into(searchItemPic);
    }
}
