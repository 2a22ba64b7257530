/*
 * Shows the signed-in user's profile page: name, ID and avatar come from values saved in SpUtil,
 * and below them a tab bar drives a three-page ViewPager. Fan, follow, works and likes counts are
 * requested from ILikePresenter when the view is created and again each time the fragment is shown
 * after being hidden. The presenter reports back through funsLikesInfo, which rewrites the two
 * count labels and the tab titles. Tapping the fan or follow label opens the matching list screen.
 */
package com.elritia.cloud.product.shortvideo.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.cloud.imageloader.ILFactory;
import cn.droidlover.cloud.imageloader.ILoader;

import com.elritia.cloud.product.R;
import com.elritia.cloud.product.shortvideo.base.IBaseFragment;
import com.elritia.cloud.product.shortvideo.common.utils.IndicatorLineUtil;
import com.elritia.cloud.product.shortvideo.common.widget.QuickFragmentPageAdapter;
import com.elritia.cloud.product.shortvideo.my.attention.AttentinoListActivity;
import com.elritia.cloud.product.shortvideo.my.bean.FunsLikesEntry;
import com.elritia.cloud.product.shortvideo.my.fans.FansListActivity;
import com.elritia.cloud.product.shortvideo.my.like.ILikeEntry;
import com.elritia.cloud.product.shortvideo.my.like.ILikePresenter;
import com.elritia.cloud.product.shortvideo.my.like.ILikeView;
import com.elritia.cloud.product.widget.SpUtil;
import com.yanzhenjie.nohttp.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的首页
 */

public class MyInfoFragment extends IBaseFragment implements ILikeView,View.OnClickListener {
    private TabLayout tableLayout;
    private TextView tvmyid,tvmyname,tv_fans,tv_follows;
    private CircleImageView civheadpic;
    private ImageView ivback;
    private ViewPager vpcontent;
    /**
     * The presenter is built with this fragment as its view, so its results come back through the
     * ILikeView methods below.
     */
    private ILikePresenter iLikePresenter=new ILikePresenter(this);
    private QuickFragmentPageAdapter fragmentPageAdapter;
    /**
     * The order must match the pages added in initView: works, likes, then drafts. funsLikesInfo
     * replaces these labels with versions that include counts.
     */
    private  String [] titles={"作品","喜欢","草稿箱"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout params; the fragment manager attaches the
        // returned view itself.
        View view=inflater.inflate(R.layout.act_my,container,false);
        // This must run before the count request, because funsLikesInfo writes to tv_fans,
        // tv_follows and fragmentPageAdapter, which are assigned only here.
        initView(view);
        // 调用请求接口更新粉丝/关注 作品 喜欢数目
        iLikePresenter.fansAndLikeNum(SpUtil.getInstance().getString("userId"));
        return view;
    }

    /**
     * Called when the hidden state (as returned by {@link #isHidden()} of
     * the fragment has changed.  Fragments start out not hidden; this will
     * be called whenever the fragment changes state from that.
     *
     * @param hidden True if the fragment is now hidden, false if it is not
     *               visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
       // Fires only for show/hide transitions, not on first creation, which onCreateView already
       // covers.
       if(!hidden){
           // 调用请求接口更新粉丝/关注 作品 喜欢数目
           iLikePresenter.fansAndLikeNum(SpUtil.getInstance().getString("userId"));
       }

    }

    private void initView(View view) {
        vpcontent= (ViewPager) view.findViewById(R.id.vp_content);
        tableLayout= (TabLayout) view.findViewById(R.id.tb_content);
        tvmyid= (TextView) view.findViewById(R.id.tv_my_id);
        tvmyname= (TextView) view.findViewById(R.id.tv_my_name);
        civheadpic= (CircleImageView) view.findViewById(R.id.civ_head_pic);
        ivback= (ImageView) view.findViewById(R.id.iv_back);
        tv_fans= (TextView) view.findViewById(R.id.tv_fans);
        tv_follows= (TextView) view.findViewById(R.id.tv_follows);
        tv_fans.setOnClickListener(this);
        tv_follows.setOnClickListener(this);
        // Passing true for auto-refresh makes the TabLayout rebuild its tabs from the adapter's
        // titles whenever the adapter reports a change, which is how the counted titles appear.
        tableLayout.setupWithViewPager(vpcontent,true);
        // Posted so the indicator is adjusted only after the TabLayout has been laid out and its
        // tab views exist.
        tableLayout.post(new Runnable() {
            @Override
            public void run() {
                IndicatorLineUtil.setIndicator(tableLayout,30,30);
            }
        });
        tvmyname.setText(SpUtil.getInstance().getString("userName"));
        // For a stored userId of 1024 this shows "ID号：1024".
        tvmyid.setText("ID号："+SpUtil.getInstance().getString("userId"));
        // The same face image is given for both loader options.
        ILFactory.getLoader().loadNet(civheadpic, SpUtil.getInstance().getString("pic"),
                new ILoader.Options(R.mipmap.face,R.mipmap.face));
        // The list position of each fragment becomes its page index, which pairs it with the title
        // at the same index.
        List fgList=new ArrayList<>();
        MWorksFragment mWorksFragment=new MWorksFragment();
        mWorksFragment.setUserId(SpUtil.getInstance().getString("userId"));
        fgList.add(mWorksFragment);
        MLikeFragment mLikeFragment=new MLikeFragment();
        mLikeFragment.setUserId(SpUtil.getInstance().getString("userId"));
        fgList.add(mLikeFragment);
        fgList.add(new LocalFragment());
        // The pages are managed by the hosting activity's fragment manager rather than this
        // fragment's child manager.
        fragmentPageAdapter=new QuickFragmentPageAdapter(getActivity().getSupportFragmentManager(), fgList, titles);
        vpcontent.setAdapter(fragmentPageAdapter);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * 粉丝/关注 用户喜欢作品编辑草稿箱数目
     */
    @Override
    public void funsLikesInfo(FunsLikesEntry funsLikesEntry) {
        // On a null response or missing data the labels and tab titles keep their previous values.
        if (funsLikesEntry == null || funsLikesEntry.getData() == null) return;
        tv_fans.setText("粉丝 "+funsLikesEntry.getData().getFansNum());
        tv_follows.setText("关注 "+funsLikesEntry.getData().getUserLikeNum());
        // With 5 published works and 12 liked works the tabs read "作品5", "喜欢12" and "草稿箱"; the
        // drafts tab never gets a count.
        titles=new String[]{"作品"+funsLikesEntry.getData().getPubUgcNum(),"喜欢"+funsLikesEntry.getData().getLikeUgcNum(),"草稿箱"};
        Logger.d("粉丝 "+funsLikesEntry.getData().getFansNum()+"关注 "+funsLikesEntry.getData().getUserLikeNum());
        fragmentPageAdapter.setmStrings(titles);
        if (fragmentPageAdapter!=null){
            fragmentPageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The remaining ILikeView callbacks do nothing on this screen.
     */
    @Override
    public void updateLikeList(ILikeEntry.DataBean dataBean, boolean isRefush) {

    }

    @Override
    public void isAttention(boolean isLike) {

    }

    @Override
    public void stopRefush() {

    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Only tv_fans and tv_follows register this listener, so other ids fall through.
        switch (v.getId()){
            case R.id.tv_fans:
            // 进入粉丝
                startActivity(new Intent(getActivity(), FansListActivity.class));
                break;
            case R.id.tv_follows:
            // 进入关注
                Intent i=new Intent(getContext(),AttentinoListActivity.class);
                // The follow list receives the user's id, nickname and avatar URL, all read from
                // the same stored keys used in initView.
                i.putExtra("userId",SpUtil.getInstance().getString("userId"));
                i.putExtra("nickName",SpUtil.getInstance().getString("userName"));
                i.putExtra("userImg",SpUtil.getInstance().getString("pic"));
                startActivity(i);
                break;
        }
    }
}
