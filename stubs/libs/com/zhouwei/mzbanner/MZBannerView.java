/*
 * Builds its pages through a plain PagerAdapter that calls the holder creator for every page it
 * instantiates and forwards taps to the click listener. Start posts a Runnable that steps one page
 * every three seconds and reposts itself while there are at least two pages, and the dot row is
 * redrawn on every page change.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

/**
 * Stand-in for MZBannerView (not served by Maven Central): a banner over the support ViewPager
 * with an indicator row and auto-advance, with only the members this app calls.
 */
public class MZBannerView extends FrameLayout {
    private static final int DELAY = 3000;
    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private BannerPageClickListener mClickListener;
    private int mUnselectedRes;
    private int mSelectedRes;
    private int mCount;

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final Runnable mAdvance = new Runnable() {
        @Override
        public void run() {
            if (mCount > 1) {
                // The modulo wraps the last page back to the first: with three pages, page 2 goes
                // to 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mCount);
                postDelayed(this, DELAY);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        mViewPager = new ViewPager(context);
        mViewPager.setClipChildren(false);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mIndicator.setPadding(pad, pad, pad, pad);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public <T> void setPages(final List<T> pages, final MZHolderCreator<? extends MZViewHolder<T>> creator) {
        mCount = pages.size();
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                MZViewHolder<T> holder = creator.createViewHolder();
                final View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, pages.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onPageClick(view, position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mIndicator.removeAllViews();
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mCount; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            mIndicator.addView(dot);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            int res = i == mViewPager.getCurrentItem() ? mSelectedRes : mUnselectedRes;
            // Dots stay blank until setIndicatorRes supplies non-zero resources.
            if (res != 0) {
                ((ImageView) mIndicator.getChildAt(i)).setImageResource(res);
            }
        }
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mClickListener = listener;
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unselectRes, int selectRes) {
        mUnselectedRes = unselectRes;
        mSelectedRes = selectRes;
        updateIndicator();
    }

    /** Starts (or restarts) advancing one page every three seconds. */
    public void start() {
        removeCallbacks(mAdvance);
        postDelayed(mAdvance, DELAY);
    }

    public void pause() {
        removeCallbacks(mAdvance);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }
}
