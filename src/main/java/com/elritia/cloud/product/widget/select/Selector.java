/*
 * levels holds one entry list per level, chosen holds the picks (chosen.get(i) belongs to level
 * i), and current is the level on screen. setDataProvider loads level 0. Each pick either loads
 * the next level with the picked id or, at the last level, hands a copy of all picks to the
 * SelectedListener. A tab tap only switches the level shown; later picks are dropped once a new
 * pick is made there.
 */
package com.elritia.cloud.product.widget.select;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-level picker (deep levels, numbered from 0). Level N lists what the DataProvider sends
 * for the id chosen at level N-1; a tab row shows the levels chosen so far and goes back to one
 * when tapped. Once every level is chosen the SelectedListener gets the chosen entries.
 */
public class Selector {
    private final Context context;
    private final int deep;
    private final LinearLayout view;
    private final LinearLayout tabs;
    private final ArrayAdapter<String> names;
    private final List<List<ISelectAble>> levels = new ArrayList<>();
    private final ArrayList<ISelectAble> chosen = new ArrayList<>();
    private int current;
    private DataProvider dataProvider;
    private SelectedListener selectedListener;
    private CloseListener closeListener;

    public Selector(Context context, int deep, String title) {
        this.context = context;
        this.deep = deep;
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(pad, pad, pad, pad);
        header.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onCloseListener();
                }
            }
        });
        header.addView(close);
        view.addView(header);
        tabs = new LinearLayout(context);
        view.addView(tabs);
        // names mirrors levels.get(current) in the same order, so a click position indexes the
        // level list directly.
        names = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(context);
        list.setAdapter(names);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                choose(levels.get(current).get(position));
            }
        });
        view.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public View getView() {
        return view;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        // Loading starts here, so nothing is listed until a provider is set; level 0 is asked for
        // with preId 0.
        load(0, 0);
    }

    public void setSelectedListener(SelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    private void load(final int level, int preId) {
        // Reloading a level drops it and every deeper level, e.g. with three levels, reloading
        // level 1 drops the old lists of levels 1 and 2.
        while (levels.size() > level) {
            levels.remove(levels.size() - 1);
        }
        final List<ISelectAble> slot = new ArrayList<>();
        // An empty placeholder is listed at once, and its identity tags this request so the
        // receiver can tell it from a newer load of the same level.
        levels.add(slot);
        show(level);
        dataProvider.provideData(level, preId, new DataProvider.DataReceiver() {
            @Override
            public void send(List<ISelectAble> data) {
                // Answers for a level that has been reloaded since, and null lists, are dropped.
                if (levels.size() > level && levels.get(level) == slot && data != null) {
                    levels.set(level, data);
                    // The list is redrawn only while that level is on screen; otherwise the data
                    // waits until its tab is shown.
                    if (current == level) {
                        show(level);
                    }
                }
            }
        });
    }

    private void choose(ISelectAble item) {
        // A pick at an earlier level drops later picks: with deep 3, chosen [P, C, D] and current
        // 0, picking P2 leaves [P2] and loads level 1 for P2's id.
        while (chosen.size() > current) {
            chosen.remove(chosen.size() - 1);
        }
        chosen.add(item);
        if (chosen.size() == deep) {
            // Redraws the tabs so the last one shows the final pick's name.
            show(current);
            if (selectedListener != null) {
                // Passes a copy, so later picks cannot change the list the listener holds.
                selectedListener.onAddressSelected(new ArrayList<>(chosen));
            }
        } else {
            load(current + 1, item.getId());
        }
    }

    /**
     * Lists the entries of a level and redraws the tabs.
     */
    private void show(int level) {
        current = level;
        names.clear();
        for (ISelectAble item : levels.get(level)) {
            names.add(item.getName());
        }
        tabs.removeAllViews();
        // One tab per pick plus one placeholder tab for the next level, capped at deep; with deep
        // 3 and one pick there are two tabs.
        int count = Math.min(chosen.size() + 1, deep);
        // The levels.size() bound keeps a tab from pointing at a level that has no list.
        for (int i = 0; i < count && i < levels.size(); i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(i < chosen.size() ? chosen.get(i).getName() : "请选择");
            tab.setTextColor(i == level ? Color.RED : Color.DKGRAY);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 16, 24, 16);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(index);
                }
            });
            tabs.addView(tab);
        }
    }
}
