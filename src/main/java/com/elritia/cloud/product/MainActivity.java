package com.elritia.cloud.product;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elritia.cloud.product.adapter.MyViewPagerAdapter;
import com.elritia.cloud.product.base.BaseActivity;
import com.elritia.cloud.product.kit.AppKit;
import com.elritia.cloud.product.ui.activity.WebViewActivity;
import com.elritia.cloud.product.ui.fragment.MineFragment;

/**
 * The tab host: home, categories, cart and mine pages in a ViewPager, driven by a bottom tab bar.
 * A splash advert link passed as "outLink" opens in the web page; "短视频" opens the short-video feed.
 */
public class MainActivity extends BaseActivity {

    private ViewPager viewPager;
    private RadioGroup tabs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), 4));
        // Keeps every page alive, so a page's visibility callback never runs before it is attached.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) tabs.getChildAt(position)).setChecked(true);
            }
        });
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // The short-video feed opens through the mine page, which fetches its first page.
        findViewById(R.id.main_short_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof MineFragment) {
                        ((MineFragment) fragment).shorVideo();
                    }
                }
            }
        });
        String outLink = getIntent().getStringExtra("outLink");
        if (!AppKit.isEmpty(outLink)) {
            WebViewActivity.launch(this, outLink);
        }
    }

    /** Swiping back would close the app. */
    @Override
    public boolean isSwipe() {
        return false;
    }
}
