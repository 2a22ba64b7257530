/*
 * Builds a WeChat Pay PayReq from the fixed app and partner IDs and the fixed package value, plus
 * the prepay ID, nonce, timestamp and signature passed in for the order. It then hands the request
 * to the shared API object kept in MyApplication. The activity given to the constructor is not
 * kept.
 */
package com.elritia.cloud.product.utils;

import android.app.Activity;

import com.elritia.cloud.product.base.MyApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Sends a WeChat Pay request for an order prepared by the server.
 */
public class WxPayUtils {

    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String PARTNER_ID = "YOUR_WX_PARTNER_ID";

    public WxPayUtils(Activity activity) {
    }

    public void genPayReq(String paySign, String prepayId, String nonceStr, String timeStamp) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = PARTNER_ID;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = paySign;
        MyApplication.mWxApi.sendReq(req);
    }
}
