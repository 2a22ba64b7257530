/*
 * Lets the user choose how a product is priced (fixed price, combination price or negotiable) and
 * hands the choice back to the calling screen as "result" and "type" extras with RESULT_OK. The
 * radio group listener sets the checked mode and swaps between the single price field and the
 * combination rows. The done button then reads checked to build the result. Combination rows are
 * PriceItemView children of llContainer; one is added at startup and one more on each tap of the
 * add-price button.
 */
package com.elritia.cloud.product.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.droidlover.cloud.log.XLog;

import com.google.gson.Gson;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.present.PricePresent;
import com.elritia.cloud.product.widget.PriceItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PriceActivity extends BaseActivity<PricePresent> implements View.OnClickListener {
    private TextView tvTitle, tvBack, tvAdd, tvDw, tvAddPrice;
    private RadioGroup rgPrice;
    private LinearLayout llPrice, llContainer, llPriceZh;
    private EditText etPprice;
    /**
     * Pricing mode as a string code: 1 is fixed, 2 is combination, 3 is negotiable. It starts at
     * 1, so done takes the fixed-price path until the radio group changes.
     */
    private String checked = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_price;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        rgPrice = (RadioGroup) findViewById(R.id.rg_price);
        llPrice = (LinearLayout) findViewById(R.id.ll_price);
        tvDw = (TextView) findViewById(R.id.tv_dw);
        etPprice = (EditText) findViewById(R.id.et_product_price);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        tvAddPrice = (TextView) findViewById(R.id.tv_add_price);
        llPriceZh = (LinearLayout) findViewById(R.id.ll_price_zh);

        tvTitle.setText("产品定价");
        tvAdd.setText("完成");
        tvBack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvAddPrice.setOnClickListener(this);

        // Starts the combination list with one row, so mode 2 always has an entry to fill.
        addZHPrice();

        dataStatistics(this, "产品定价");
        rgPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_01:
                        checked = "1";
                        llPrice.setVisibility(View.VISIBLE);
                        llPriceZh.setVisibility(View.GONE);
                        tvDw.setVisibility(View.VISIBLE);
                        // Mode 1 clears the field and makes it focusable again, because mode 3
                        // wrote the negotiable text into it and made it unfocusable.
                        etPprice.setText("");
                        etPprice.setFocusable(true);
                        etPprice.setFocusableInTouchMode(true);
                        etPprice.requestFocus();
                        break;
                    case R.id.rb_02:
                        checked = "2";
                        llPrice.setVisibility(View.GONE);
                        llPriceZh.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_03:
                        checked = "3";
                        llPrice.setVisibility(View.VISIBLE);
                        llPriceZh.setVisibility(View.GONE);
                        tvDw.setVisibility(View.GONE);
                        // Mode 3 reuses the single price field: it fills in the negotiable label
                        // and locks the field, so that text is what done sends as the result.
                        etPprice.setText("面议");
                        etPprice.setFocusable(false);
                        break;
                }
            }
        });
    }

    private void addZHPrice() {
        PriceItemView priceItemView = new PriceItemView(this);
        llContainer.addView(priceItemView);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            default:
                break;

            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_add:
                switch (checked) {
                    case "1":
                        // An empty price only shows a toast and keeps the screen open.
                        if (TextUtils.isEmpty(etPprice.getText().toString().trim())) {
                            getvDelegate().toastShort("请输入一口价");
                            return;
                        } else {
                            intent = new Intent().putExtra("result", etPprice.getText().toString().trim()).putExtra("type", "一口价");
                            setResult(RESULT_OK, intent);
                        }
                        break;
                    case "2":
                        ArrayList<Map<String, String>> items = new ArrayList<>();
                        items.clear();
                        // Walks every child of the container, so ids follow child positions: three
                        // rows give ids 1, 2 and 3, and a child that is not a row would leave a
                        // gap in the numbering.
                        for (int i = 0; i < llContainer.getChildCount(); i++) {
                            if (llContainer.getChildAt(i) instanceof PriceItemView) {
                                Map<String, String> map = new HashMap<>();
                                map.put("id", String.valueOf(i + 1));
                                // Concatenating with an empty string turns each value into a
                                // string before it is stored in the map.
                                map.put("text", ((PriceItemView) llContainer.getChildAt(i)).getSpecification() + "");
                                map.put("value", ((PriceItemView) llContainer.getChildAt(i)).getPrice() + "");
                                XLog.e("" + new Gson().toJson(map));
                                items.add(map);
                            }
                        }
                        // The result is a JSON array of objects with id, text and value keys,
                        // which Gson builds from the list of maps.
                        intent = new Intent().putExtra("result", new Gson().toJson(items)).putExtra("type", "组合价");
                        setResult(RESULT_OK, intent);
                        break;
                    case "3":
                        intent = new Intent().putExtra("result", etPprice.getText().toString().trim()).putExtra("type", "面议");
                        setResult(RESULT_OK, intent);
                        break;
                }
                // Runs for every mode once a result is set.
                finish();
                break;

            case R.id.tv_add_price:
                addZHPrice();
                break;
        }
    }
}
