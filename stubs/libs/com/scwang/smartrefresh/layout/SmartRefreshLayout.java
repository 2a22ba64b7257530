/*
 * Unlike the library, this stub has no pluggable header or footer views and no spring-back
 * animation. It also has no automatic load-more when the content scrolls to its bottom: loading
 * starts only after a pull past triggerHeight is released. The indicators are plain text views
 * that appear and vanish without motion.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served by Maven Central for the support library):
 * wraps one content view. Pulling down while the content is at its top refreshes; pulling up at
 * its bottom loads more, when a load-more listener is set and there is more data. A text header
 * or footer shows the state until finishRefresh/finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;
    private final int touchSlop;
    private final int triggerHeight;
    private final TextView header;
    private final TextView footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean noMoreData;
    private int state = IDLE;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = indicator(context, Gravity.TOP);
        footer = indicator(context, Gravity.BOTTOM);
    }

    private TextView indicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setVisibility(GONE);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight, gravity));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(header);
        addView(footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state >= REFRESHING) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            state = IDLE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
                state = PULL_DOWN;
                return true;
            }
            if (dy < -touchSlop && loadMoreListener != null && !noMoreData && !content.canScrollVertically(1)) {
                state = PULL_UP;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return true;
        }
        if (state != PULL_DOWN && state != PULL_UP) {
            onInterceptTouchEvent(ev);
            return true;
        }
        float offset = (ev.getY() - downY) / 2;
        boolean down = state == PULL_DOWN;
        boolean reached = down ? offset >= triggerHeight : -offset >= triggerHeight;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(down ? Math.max(0, offset) : Math.min(0, offset));
                show(down ? header : footer, down ? (reached ? "释放立即刷新" : "下拉可以刷新") : (reached ? "释放立即加载" : "上拉加载更多"));
                break;
            case MotionEvent.ACTION_UP:
                if (!reached) {
                    reset();
                } else if (down) {
                    state = REFRESHING;
                    content.setTranslationY(triggerHeight);
                    show(header, "正在刷新...");
                    refreshListener.onRefresh(this);
                } else {
                    state = LOADING;
                    content.setTranslationY(-triggerHeight);
                    show(footer, "正在加载...");
                    loadMoreListener.onLoadMore(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        return true;
    }

    private void show(TextView indicator, String text) {
        indicator.setText(text);
        indicator.setVisibility(VISIBLE);
    }

    private void reset() {
        state = IDLE;
        content.setTranslationY(0);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void finishLater(final int wanted, int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == wanted) {
                    reset();
                }
            }
        }, delayed);
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        finishLater(REFRESHING, delayed);
    }

    @Override
    public void finishRefresh(boolean success) {
        // The success flag is ignored, so a failed refresh ends exactly like a successful one. The
        // library's classic header instead shows a failed state first.
        finishRefresh(0);
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(0);
    }

    @Override
    public void finishLoadMore(int delayed) {
        finishLater(LOADING, delayed);
    }

    @Override
    public void finishLoadMore(boolean success) {
        finishLoadMore(0);
    }

    /** Ends loading; pulling up does nothing until setNoMoreData(false). */
    @Override
    public void finishLoadMoreWithNoMoreData() {
        // The footer is hidden at once here. The library instead keeps its footer visible with a
        // no-more-data message.
        noMoreData = true;
        finishLoadMore(0);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }
}
