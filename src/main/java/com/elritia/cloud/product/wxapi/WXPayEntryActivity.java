/*
 * Receives the WeChat payment callback. onCreate passes the launching intent to the shared
 * MyApplication.mWxApi, which calls onReq or onResp on this activity. Each callback finishes the
 * activity, and onCreate finishes it at once when handleIntent reports it did not handle the
 * intent.
 */
package com.elritia.cloud.product.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.droidlover.cloud.event.BusProvider;

import com.elritia.cloud.product.base.MyApplication;
import com.elritia.cloud.product.event.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Called back by the WeChat app after a payment: posts the result as a PayEvent for
 * WebViewActivity.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MyApplication.mWxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types reach only the finish below, so no event is posted for them.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String type;
            // ERR_OK maps to "100003" and a user cancel maps to "100005". Every other code,
            // whether a known error or not, maps to "100004".
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                type = "100003";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                type = "100005";
            } else {
                type = "100004";
            }
            BusProvider.getBus().post(new PayEvent(type));
        }
        finish();
    }
}
