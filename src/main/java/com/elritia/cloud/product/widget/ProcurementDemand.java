/*
 * Builds a compound view from the procurement_demand_item layout that shows a title, a time and an
 * optional marker. Each of the three constructors inflates the layout into itself and looks up the
 * three text views. The setters and showNow therefore work on any instance once it is constructed.
 * Callers fill the title and time with plain strings and switch the marker's visibility.
 */
package com.elritia.cloud.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritia.cloud.product.R;

public class ProcurementDemand extends RelativeLayout {
    private Context mContext;
    private TextView procurementDemandTitle;
    private TextView procurementDemandTime;
    private TextView procurementDemandNow;

    public ProcurementDemand(Context context) {
        super(context);
        mContext = context;
        initView(mContext);
    }

    public ProcurementDemand(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(mContext);
    }

    public ProcurementDemand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(mContext);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.procurement_demand_item,this,true);
        procurementDemandTitle = (TextView) findViewById(R.id.procurement_demand_title);
        procurementDemandTime = (TextView) findViewById(R.id.procurement_demand_time);
        procurementDemandNow = (TextView) findViewById(R.id.procurement_demand_now);
    }

    /**
     * GONE is used rather than INVISIBLE, so a hidden marker takes no space and the layout closes
     * around it.
     */
    public void showNow(boolean isNow){
        if (isNow){
            procurementDemandNow.setVisibility(VISIBLE);
        }else {
            procurementDemandNow.setVisibility(GONE);
        }
    }

    public void setTitle(String title){
        procurementDemandTitle.setText(title);
    }

    public void setTime(String time){
        procurementDemandTime.setText(time);
    }



}
