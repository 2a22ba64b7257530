package com.bigkoo.pickerview.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView (not served by Maven Central): an overlay in
 * the decor view's group with a NumberPicker for each field the builder's type enables, a cancel
 * and a submit button.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private final TimePickerBuilder mBuilder;
    private final FrameLayout mRoot;
    private final NumberPicker[] mPickers = new NumberPicker[6];

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        mRoot = new FrameLayout(builder.context);
        mRoot.setBackgroundColor(0x60000000);
        mRoot.setClickable(true);
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilder.outSideCancelable) dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(builder.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        mRoot.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(builder.cancelText, builder.cancelColor);
        TextView title = new TextView(builder.context);
        title.setTextSize(builder.titleSize);
        title.setTextColor(builder.titleColor);
        TextView submit = button(builder.submitText, builder.submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        panel.addView(bar);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mBuilder.cancelListener != null) mBuilder.cancelListener.onClick(v);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mBuilder.timeSelectListener.onTimeSelect(getTime().getTime(), v);
            }
        });

        LinearLayout wheels = new LinearLayout(builder.context);
        wheels.setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) continue;
            NumberPicker picker = new NumberPicker(builder.context);
            picker.setMinValue(MIN[i]);
            picker.setMaxValue(MAX[i]);
            picker.setValue(now.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            picker.setWrapSelectorWheel(builder.cyclic);
            mPickers[i] = picker;
            wheels.addView(picker);
            TextView label = new TextView(builder.context);
            label.setText(builder.labels[i]);
            wheels.addView(label);
        }
        panel.addView(wheels);
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(mBuilder.context);
        int pad = (int) (12 * mBuilder.context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        return tv;
    }

    /** The chosen fields; the others are the start of their range (day clamped to the month). */
    private Calendar getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        int day = 1;
        for (int i = 0; i < FIELDS.length; i++) {
            if (mPickers[i] == null) continue;
            int value = mPickers[i].getValue();
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                day = value;
            } else {
                c.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? value - 1 : value);
            }
        }
        // The day wheel here always runs from 1 to 31, while the library's day wheel follows the
        // chosen month. So the day is clamped to the month's length instead: 31 with February 2023
        // gives 28 February.
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    public void show() {
        if (mRoot.getParent() == null) {
            mBuilder.decorView.addView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * This is private here, while the library's picker has a public dismiss. This overlay closes
     * only through its two buttons or, when outSideCancelable is set, a tap outside the panel.
     */
    private void dismiss() {
        if (mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
    }
}
