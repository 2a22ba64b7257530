/*
 * Shows another user's profile page: intent extras supply the user id, nickname and avatar, which
 * fill the header and are handed to a works fragment and a likes fragment paged under a TabLayout.
 * In onCreate the presenter is asked for the counts and the follow state before the views are
 * bound. Its answers come back through funsLikesInfo, which writes the count labels and tab
 * titles, and through isAttention, which styles the follow button. Clicking that button asks the
 * presenter to flip the follow state, updates the button at once and posts an AttentionBean on the
 * default EventBus for subscribers.
 */
package com.elritia.cloud.product.shortvideo.my;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.base.VideoBaseActivity;
import com.elritia.cloud.product.shortvideo.common.utils.IndicatorLineUtil;
import com.elritia.cloud.product.shortvideo.common.utils.TCUtils;
import com.elritia.cloud.product.shortvideo.common.widget.QuickFragmentPageAdapter;
import com.elritia.cloud.product.shortvideo.my.bean.AttentionBean;
import com.elritia.cloud.product.shortvideo.my.bean.FunsLikesEntry;
import com.elritia.cloud.product.shortvideo.my.fragment.MLikeFragment;
import com.elritia.cloud.product.shortvideo.my.fragment.MWorksFragment;
import com.elritia.cloud.product.shortvideo.my.like.ILikeEntry;
import com.elritia.cloud.product.shortvideo.my.like.ILikePresenter;
import com.elritia.cloud.product.shortvideo.my.like.ILikeView;
import com.yanzhenjie.nohttp.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人列表
 */

public class PersonalActivity extends VideoBaseActivity implements ILikeView, View.OnClickListener {

    private ViewPager vpcontent;
    private TabLayout tableLayout;
    private String[] titles;
    private QuickFragmentPageAdapter fragmentPageAdapter;
    private TextView tvmyid;
    private TextView tvmyname;
    private CircleImageView civheadpic;
    /**
     * Built with this activity as its view, so presenter results arrive through the ILikeView
     * callbacks below.
     */
    private ILikePresenter iLikePresenter = new ILikePresenter(this);
    private TextView tv_fans, tv_follows, tv_attention;
    private String userId;
    private String nickName;
    private String avatar;
    private ImageView ivback;
    /**
     * Local copy of the follow state: set by isAttention and flipped on each button click, it
     * decides the 0/1 action sent to the presenter.
     */
    private boolean isAttentionUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my);
        // A missing extra yields null, which then reaches the presenter, the labels and Glide
        // unchanged.
        nickName = getIntent().getStringExtra("nickName");
        userId = getIntent().getStringExtra("userId");
        avatar = getIntent().getStringExtra("userImg");
        iLikePresenter.fansAndLikeNum(userId);
        iLikePresenter.isAttention(userId);
        initView();

    }


    /**
     * Left empty; this activity does not display a like list itself.
     */
    @Override
    public void updateLikeList(ILikeEntry.DataBean dataBean, boolean isRefush) {

    }

    @Override
    public void stopRefush() {

    }

    private void initView() {
        vpcontent = (ViewPager) findViewById(R.id.vp_content);
        tableLayout = (TabLayout) findViewById(R.id.tb_content);
        tvmyid = (TextView) findViewById(R.id.tv_my_id);
        tvmyname = (TextView) findViewById(R.id.tv_my_name);
        civheadpic = (CircleImageView) findViewById(R.id.civ_head_pic);
        ivback = (ImageView) findViewById(R.id.iv_back);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        tv_follows = (TextView) findViewById(R.id.tv_follows);
        tv_attention = (TextView) findViewById(R.id.tv_attention);
        tv_attention.setVisibility(View.VISIBLE);
        // A nickname that passes the phone-number check is shown through gethidePhoneNum instead
        // of verbatim.
        tvmyname.setText(TCUtils.isPhoneNumValid(nickName)?TCUtils.gethidePhoneNum(nickName):nickName);
        tvmyid.setText("ID号："+userId);
        Glide.with(this).load(avatar).into(civheadpic);
        List<Fragment> fragments = new ArrayList<>();
        // Fragment order fixes tab order: works at index 0, likes at index 1, matching the two
        // titles built in funsLikesInfo.
        MWorksFragment worksFragment = new MWorksFragment();
        worksFragment.setUserId(userId);
        fragments.add(worksFragment);
        MLikeFragment likeFragment = new MLikeFragment();
        likeFragment.setUserId(userId);
        fragments.add(likeFragment); tableLayout.setupWithViewPager(vpcontent, true);
        tableLayout.post(new Runnable() {
            @Override
            public void run() {
                // adjust the tab indicator once the TabLayout has been laid out
                IndicatorLineUtil.setIndicator(tableLayout, 30, 30);
            }
        });


        // titles holds whatever funsLikesInfo has set so far; the tab labels are supplied later
        // through setmStrings.
        fragmentPageAdapter = new QuickFragmentPageAdapter<Fragment>(getSupportFragmentManager(), fragments, titles);
        vpcontent.setAdapter(fragmentPageAdapter);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_attention.setOnClickListener(this);
    }

    @Override
    public void funsLikesInfo(FunsLikesEntry like) {
        if (like != null && like.getData() != null) {
            // The count is appended after one space, e.g. fansNum 12 gives "粉丝 12".
            tv_fans.setText("粉丝 " + like.getData().getFansNum());
            tv_follows.setText("关注 " + like.getData().getUserLikeNum());
            // Two titles in fragment order with no separator, e.g. pubUgcNum 5 and likeUgcNum 3
            // give "作品5" and "喜欢3".
            titles = new String[]{"作品" + like.getData().getPubUgcNum(), "喜欢" + like.getData().getLikeUgcNum()};
            fragmentPageAdapter.setmStrings(titles);
            if (fragmentPageAdapter != null) {
                // Makes the ViewPager, and through setupWithViewPager the TabLayout, pick up the
                // new titles.
                fragmentPageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void isAttention(boolean isLike) {
        isAttentionUser = isLike;
        // Gray background with "已关注" marks followed, red with "关注" marks not followed; onClick
        // repeats the same mapping.
        tv_attention.setBackgroundResource(isAttentionUser?R.drawable.shape_fillet_gray:R.drawable.shape_fillet_red);
        tv_attention.setText(isAttentionUser ? "已关注" : "关注");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_attention) {
            // The action comes from the state before the flip: currently followed sends 0, not
            // followed sends 1.
            iLikePresenter.attentionUser(isAttentionUser ?0: 1, userId, avatar,nickName);
            // State and button change immediately, without waiting for the presenter's result.
            isAttentionUser = !isAttentionUser;
            tv_attention.setBackgroundResource(isAttentionUser?R.drawable.shape_fillet_gray:R.drawable.shape_fillet_red);
            tv_attention.setText(isAttentionUser ? "已关注" : "关注");
            Logger.d("是否关注::"+isAttentionUser);
            // The event carries the user id and the new follow state.
            AttentionBean attentionBean = new AttentionBean();
            attentionBean.userid = userId;
            attentionBean.isLike = isAttentionUser;
            EventBus.getDefault().post(attentionBean);
        }
    }
}
