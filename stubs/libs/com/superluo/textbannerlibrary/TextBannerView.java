package com.superluo.textbannerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Stand-in for textbannerlibrary's TextBannerView (not served by Maven Central): a vertical text
 * flipper over the framework ViewFlipper, with only the members this app calls.
 */
public class TextBannerView extends FrameLayout {
    private static final int INTERVAL = 3000;
    private static final int DURATION = 300;
    private final ViewFlipper mFlipper;
    private ITextBannerItemClickListener mListener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        // The flip interval and the slide animations are fixed here, and attrs only reach
        // FrameLayout; the library's view reads its interval, animation and text settings from XML
        // attributes.
        super(context, attrs);
        mFlipper = new ViewFlipper(context);
        mFlipper.setFlipInterval(INTERVAL);
        mFlipper.setInAnimation(slide(1f, 0f));
        mFlipper.setOutAnimation(slide(0f, -1f));
        addView(mFlipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(DURATION);
        return a;
    }

    /** Replaces the items (one text view each) and flips through them when there are two or more. */
    public void setDatas(final List<String> datas) {
        mFlipper.stopFlipping();
        mFlipper.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(datas.get(i));
            tv.setMaxLines(2);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(datas.get(position), position);
                    }
                }
            });
            mFlipper.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        startViewAnimator();
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        mListener = listener;
    }

    public void startViewAnimator() {
        if (mFlipper.getChildCount() > 1 && !mFlipper.isFlipping()) {
            mFlipper.startFlipping();
        }
    }

    public void stopViewAnimator() {
        mFlipper.stopFlipping();
    }
}
