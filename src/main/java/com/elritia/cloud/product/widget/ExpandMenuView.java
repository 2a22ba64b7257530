/*
 * Stacks a fixed-height title row above a container. setValue pairs each title with the view at
 * the same index and adds those views to the container hidden. Opening a title shows only its
 * view, and openIndex remembers it, with -1 meaning none is open.
 */
package com.elritia.cloud.product.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter menu: a row of titles, each opening its own view below the row; tapping the open
 * title again closes it.
 */
public class ExpandMenuView extends LinearLayout {
    private final LinearLayout titleRow;
    private final FrameLayout container;
    private final List<TextView> titles = new ArrayList<>();
    private int openIndex = -1;

    public ExpandMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleRow = new LinearLayout(context);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
        container = new FrameLayout(context);
        container.setVisibility(GONE);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValue(List<String> texts, List<View> views) {
        titleRow.removeAllViews();
        container.removeAllViews();
        titles.clear();
        // views must hold at least as many entries as texts, since title i takes views.get(i).
        for (int i = 0; i < texts.size(); i++) {
            final int index = i;
            TextView title = new TextView(getContext());
            title.setText(texts.get(i));
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.parseColor("#333333"));
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openIndex == index) {
                        closeView();
                    } else {
                        open(index);
                    }
                }
            });
            // A width of 0 with weight 1 gives every title an equal share of the row.
            titleRow.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titles.add(title);
            views.get(i).setVisibility(GONE);
            container.addView(views.get(i), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Container child i belongs to title i because setValue adds both in the same loop.
     */
    private void open(int index) {
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        container.setVisibility(VISIBLE);
        openIndex = index;
    }

    /**
     * Only the container is hidden; the next call to open resets each child's visibility.
     */
    public void closeView() {
        container.setVisibility(GONE);
        openIndex = -1;
    }

    /**
     * Replaces a title's label, e.g. with the value picked in its panel; index follows the order
     * used in setValue.
     */
    public void setTitle(String text, int index) {
        titles.get(index).setText(text);
    }
}
