/*
 * Collects free-text feedback and posts it to the server as a message from the logged-in user.
 * initData wires up the title, back and submit views. A submit with blank text shows an alert;
 * otherwise postOptions sends the trimmed text with the stored userToken as a header and the
 * stored userId as sender. The screen closes only when the response body is exactly the string
 * true. Any other body or an HTTP error shows a failure alert and keeps the text so the user can
 * retry.
 */
package com.elritia.cloud.product.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.net.Api;
import com.elritia.cloud.product.present.OptionsPresent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class OptionsActivity extends BaseActivity<OptionsPresent> implements View.OnClickListener {
        private TextView tvTitle;
        private TextView tvBack;
        private TextView tvAdd;
        private EditText etOptions;
        @Override
    public int getLayoutId() {
                return R.layout.activity_optionst;
        }



        @Override
    public void initData(Bundle savedInstanceState) {

                initView();
        }

        private void initView(){
                tvTitle=findViewById(R.id.tv_title);
                tvBack=findViewById(R.id.tv_back);
                tvAdd=findViewById(R.id.tv_add);
                etOptions=findViewById(R.id.et_options);
                tvTitle.setText("意见反馈");
                tvAdd.setText("提交");
                tvBack.setOnClickListener(this);
                tvAdd.setOnClickListener(this);
                dataStatistics(this, "意见反馈");

        }

        @Override
        public void onClick(View view) {
                switch (view.getId()) {
                        case R.id.tv_back:
                                finish();
                                break;
                        case R.id.tv_add:
                                // The text is trimmed first, so input made only of spaces counts
                                // as empty.
                                if(TextUtils.isEmpty(etOptions.getText().toString().trim())){
                                        showAlert("请输入您的宝贵意见");
                                        return ;
                                }
                                postOptions(etOptions.getText().toString().trim());
                                break;
                }
        }
        private void postOptions(String messageContent){
                // receiverUserId is fixed at 1 and userId is sent empty. Token and sender are read
                // from AppSetting keys that the SMS login screen writes.
                OkGo.<String>post( Api.getServerUrl() + "api/user/message/smspush")
                        .headers("LY_TOKEN", AppSetting.Initial(context).getStringPreferences("userToken"))
                        .params("senderUserId", AppSetting.Initial(context).getStringPreferences("userId"))
                        .params("receiverUserId", "1")
                        .params("userId", "")
                        .params("resType", "1")
                        .params("messageContent", messageContent)
                        .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                        // Success is an exact match on the raw body, so a JSON
                                        // reply or whitespace around true counts as failure.
                                        if (response.body().equals("true")) {
                                                getvDelegate().toastShort("提交成功");
                                             finish();
                                        } else {
                                                showAlert("提交失败,请稍候再试");
                                        }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                        super.onError(response);
                                        showAlert("提交失败,请稍候再试");
                                }
                        });
        }



}
