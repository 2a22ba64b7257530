/*
 * Shows a TextAdapter's rows as plain children of a vertical layout rather than in a ListView,
 * rebuilding them whenever the adapter reports a change. The constructor marks the starting entry
 * and routes item taps to the OnSelectListener with the entry's text and position. It then fills
 * the rows once.
 */
package com.elritia.cloud.product.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.elritia.cloud.product.adapter.TextAdapter;

import java.util.List;

/**
 * Single-choice list for an ExpandMenuView; the entry equal to selected (else the first) starts
 * checked, and a tap checks its entry and reports it.
 */
public class SingleListFilterView extends LinearLayout {
    private final TextAdapter adapter;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void getValue(String showText, int position);
    }

    public SingleListFilterView(Context context, final List<String> items, String selected) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        adapter = new TextAdapter(context, items, null, true);
        // indexOf gives -1 for a value not in the list, which is raised to 0: items [A, B, C] with
        // selected D start on A.
        adapter.setSelectedPositionNoNotify(Math.max(items.indexOf(selected), 0));
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Taps made before a listener is set are not reported.
                if (onSelectListener != null) {
                    onSelectListener.getValue(items.get(pos), pos);
                }
            }

            @Override
            public void onCityItemClick(View view, String cityId, int pos) {
            }
        });
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fill();
            }
        });
        fill();
    }

    private void fill() {
        // Every fill drops all rows and asks the adapter for fresh views, passing null so no view
        // is reused.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }
}
