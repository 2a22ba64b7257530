package com.elritia.cloud.product.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elritia.cloud.product.base.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Called back by the WeChat app after a sign-in: hands the code to LoginActivity through the
 * local "WeiXinLog" broadcast.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp instanceof SendAuth.Resp) {
            Intent intent = new Intent("WeiXinLog");
            // LoginActivity registers its receiver not exported, so the broadcast stays in the app.
            intent.setPackage(getPackageName());
            intent.putExtra("status", resp.errCode == BaseResp.ErrCode.ERR_OK);
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
        }
        finish();
    }
}
