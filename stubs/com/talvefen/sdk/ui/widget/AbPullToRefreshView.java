// Stand-in for the maker's SDK (not served): a vertical layout around one list that refreshes when
// pulled down at its top and loads more when pulled up at its end (or when its footer is tapped).
package com.talvefen.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbPullToRefreshView extends LinearLayout {
    public interface OnRefreshListener {
        void onRefresh(AbPullToRefreshView view);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(AbPullToRefreshView view);
    }

    private static final int PULL_DISTANCE_DP = 60;

    private final TextView headerView;
    private final TextView footerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = label(context, "Refreshing…");
        headerView.setVisibility(GONE);
        footerView = label(context, "Load more");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (getChildCount() > 1) {
            LayoutParams content = (LayoutParams) getChildAt(1).getLayoutParams();
            content.height = 0;
            content.weight = 1;
        }
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footerView.setVisibility(loadMoreEnabled ? VISIBLE : GONE);
    }

    private View content() {
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pulled(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // takes the gesture when no child does, to see where it goes
        return pulled(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    /** A pull far enough down at the top refreshes, up at the end loads more. */
    private boolean pulled(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            View content = content();
            float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
            if (dy > distance && (content == null || !content.canScrollVertically(-1))) {
                refresh();
                return true;
            }
            if (-dy > distance && loadMoreEnabled && (content == null || !content.canScrollVertically(1))) {
                loadMore();
                return true;
            }
        }
        return false;
    }

    private void refresh() {
        if (refreshing || refreshListener == null) {
            return;
        }
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        refreshListener.onRefresh(this);
    }

    private void loadMore() {
        if (loadingMore || !loadMoreEnabled || loadMoreListener == null) {
            return;
        }
        loadingMore = true;
        footerView.setText("Loading…");
        loadMoreListener.onLoadMore(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPullUpEnabled(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        footerView.setVisibility(enabled ? VISIBLE : GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void finishRefresh() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void finishRefreshing() {
        finishRefresh();
    }

    public void finishLoadMore() {
        loadingMore = false;
        footerView.setText("Load more");
    }

    public View getFooterView() {
        return footerView;
    }
}
