/*
 * Hosts two fragments in one container and switches between them with a pair of bottom tabs.
 * onCreate adds both and hides MyInfoFragment, so the feed shows first. onClick hides one
 * fragment, shows the other, and recolours the tabs so the selected one is white.
 */
package com.elritia.cloud.product.shortvideo.mainui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.base.VideoBaseActivity;
import com.elritia.cloud.product.shortvideo.mainui.hot.HotListFragment;
import com.elritia.cloud.product.shortvideo.mainui.list.TCVideoInfo;
import com.elritia.cloud.product.shortvideo.my.fragment.MyInfoFragment;

import java.util.List;

/**
 * Short-video host: the feed (HotListFragment, given the "txlive_info_list" extra) and the "我"
 * page (MyInfoFragment), switched by the two tabs at the bottom.
 */
public class ShortVideoMainActivity extends VideoBaseActivity implements View.OnClickListener {
    private HotListFragment hotListFragment;
    private MyInfoFragment myInfoFragment;
    private TextView tvHome, tvMy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_main);
        tvHome = findViewById(R.id.tv_tab_home);
        tvMy = findViewById(R.id.tv_tab_my);
        tvHome.setOnClickListener(this);
        tvMy.setOnClickListener(this);
        hotListFragment = new HotListFragment();
        // The list passed by the caller is handed to the feed before the fragment is added. The
        // cast is unchecked, so the extra must hold a List of TCVideoInfo.
        hotListFragment.setVideos((List<TCVideoInfo>) getIntent().getSerializableExtra("txlive_info_list"));
        myInfoFragment = new MyInfoFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_video_content, hotListFragment)
                .add(R.id.fl_video_content, myInfoFragment)
                .hide(myInfoFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        boolean my = v.getId() == R.id.tv_tab_my;
        // Tapping the tab already shown does nothing: when the my tab is tapped and MyInfoFragment
        // is visible, my equals not-hidden and the method returns.
        if (my == !myInfoFragment.isHidden()) return;
        getSupportFragmentManager().beginTransaction()
                .hide(my ? hotListFragment : myInfoFragment)
                .show(my ? myInfoFragment : hotListFragment)
                .commit();
        tvHome.setTextColor(my ? Color.GRAY : Color.WHITE);
        tvMy.setTextColor(my ? Color.WHITE : Color.GRAY);
    }
}
