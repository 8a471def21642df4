/*
 * Bottom navigation bar that builds one equal-width tab per ViewPager page and keeps the tabs'
 * icons, title colors and selection in step with paging. setupWithViewPager inflates the tabs and
 * registers the inner PageChangeListener. While the pager scrolls, updateScrollState records the
 * left page and scroll fraction, and onDraw cross-fades the icon offsets and text colors of the
 * two tabs in between. onPageSelected snaps every tab to its final look, toggles extraButton and
 * forwards each callback to an optional outside listener. Tapping a tab jumps the pager to that
 * page, and unread badges are looked up by the tab's title resource id.
 */
package com.talvefen.dongyuan.bigualu.ui.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talvefen.dongyuan.bigualu.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 底部导航栏
 */
public class BottomTabLayout extends LinearLayout {

    private ViewPager viewPager;
    private ImageButton extraButton;

    /**
     * Indexed by page position in populateTabs, as is tabIcons, so the adapter may have at most
     * three pages.
     */
    private int[] tabTitles = {R.string.tab_title_main, R.string.tab_title_service, R.string.tab_title_device};
    private View tabViews[];
    /**
     * Keys are the title string resource ids from tabTitles, not positions, so setUnreadCount
     * takes for example R.string.tab_title_service.
     */
    private Map<Integer, TextView> tabBadges;
    /**
     * Each row holds the {normal, pressed} drawables for one tab, handed to TabIcon.setIcons in
     * that order.
     */
    private int[][] tabIcons = {
            {R.drawable.tabbar_btn_home_normal, R.drawable.tabbar_btn_home_press},
            {R.drawable.tabbar_btn_mode_normal, R.drawable.tabbar_btn_mode_press},
            {R.drawable.tabbar_btn_setting_normal, R.drawable.tabbar_btn_setting_press}};

    /**
     * Last position at which scrolling came to rest with zero offset; updateScrollState compares
     * against it so it invalidates only on a real change.
     */
    private int selectedIndex;
    /**
     * Left page of the current scroll and the fraction toward the next page, as reported by
     * onPageScrolled; onDraw reads both.
     */
    private int currentPosition;
    private float positionOffset;
    private ArgbEvaluator argbEvaluator;

    int normalTextColor;
    int selectedTextColor;

    /**
     * Optional outside listener; each callback of the inner listener is forwarded to it after the
     * tabs are updated.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initColors(context, attrs, defStyleAttr);
    }

    private void initColors(Context context, AttributeSet attrs, int defStyleAttr) {
        // Both colors are read once here, and onDraw interpolates between them.
        argbEvaluator = new ArgbEvaluator();
        normalTextColor = getResources().getColor(R.color.main_bottom_tab_textcolor_normal);
        selectedTextColor = getResources().getColor(R.color.main_bottom_tab_textcolor_selected);
    }

    /**
     * Removing old children first keeps repeated calls from stacking duplicate tabs. With no
     * pager, or a null getAdapter() result, no tabs are built and tabBadges stays null, so setUnreadCount
     * must only be used after tabs exist.
     */
    public void setupWithViewPager(ViewPager viewPager, ImageButton extraButton) {
        this.removeAllViews();
        this.viewPager = viewPager;
        this.extraButton = extraButton;
        if ((viewPager != null) && (viewPager.getAdapter() != null)) {
            viewPager.addOnPageChangeListener(new PageChangeListener());
            populateTabs();
        }
    }

    /**
     * 加载底部导航栏Tab
     */
    private void populateTabs() {
        androidx.viewpager.widget.PagerAdapter adapter = viewPager.getAdapter();
        View tabView;
        TabIcon tabIcon;
        TextView tabText;

        TabClickListener tabClickListener = new TabClickListener();
        // Sized from getCount(); tabViews and this layout's children share indexes, which
        // onPageSelected relies on.
        tabViews = new View[adapter.getCount()];
        tabBadges = new HashMap<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // attachToRoot is false, so the view gets LinearLayout.LayoutParams from this parent
            // without being added yet; the cast below depends on that, and addView follows once
            // the params are adjusted.
            tabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mainbottom_tab, BottomTabLayout.this, false);
            tabViews[i] = tabView;

            tabIcon = (TabIcon) tabView.findViewById(R.id.main_bottom_tab_icon);
            tabIcon.setIcons(tabIcons[i][0], tabIcons[i][1]);

            tabText = (TextView) tabView.findViewById(R.id.main_bottom_tab_text);
            tabText.setText(tabTitles[i]);

            tabBadges.put(tabTitles[i], (TextView) tabView.findViewById(R.id.unread_msg_number));

            if (tabView == null) {
                throw new IllegalStateException("tabView is null.");
            }

            LayoutParams lp = (LayoutParams) tabView.getLayoutParams();
            // Zero width with weight 1 gives every tab an equal share of the bar's width.
            lp.width = 0;

            lp.weight = 1;


            tabView.setOnClickListener(tabClickListener);
            addView(tabView);

            // Only the pager's current page starts with icon offset 0, selected state and selected
            // color; offset 0 is the selected look and 1 the normal one, as onPageSelected sets
            // them.
            if (i == viewPager.getCurrentItem()) {
                tabIcon.setOffset(0f);
                tabView.setSelected(true);
                tabText.setTextColor(selectedTextColor);
            }
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * type must be a key of tabBadges, a title resource id, and other values are ignored. A
     * positive count is shown as text, so 3 shows "3", while zero or a negative count hides the
     * badge with INVISIBLE, which keeps its space in the layout.
     */
    public void setUnreadCount(int type, int unreadNum) {
        if (tabBadges.containsKey(type)) {
            TextView textView = tabBadges.get(type);
            if (unreadNum > 0) {
                textView.setText(String.valueOf(unreadNum));
                textView.setVisibility(VISIBLE);
            } else {
                textView.setVisibility(INVISIBLE);
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last state passed to onPageScrollStateChanged; 0 is ViewPager.SCROLL_STATE_IDLE and is
         * also the starting value.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // Records position and offset before forwarding, so onDraw sees the latest values.
            updateScrollState(position, positionOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Loops over the child count while indexing tabViews, which holds because populateTabs
            // added exactly one child per tabViews entry.
            for (int i = 0; i < getChildCount(); i++) {
                TabIcon tabIcon = (TabIcon) tabViews[i].findViewById(R.id.main_bottom_tab_icon);
                tabIcon.setOffset(position == i ? 0f : 1f);

                TextView tabText = (TextView) tabViews[i].findViewById(R.id.main_bottom_tab_text);
                tabText.setTextColor(position == i ? selectedTextColor : normalTextColor);
            }

            // idle scroll state: apply the selection right away
            if (scrollState == 0) {
                updateScrollState(position, 0);
            }

            // mark the selected tab
            for (int i = 0, size = getChildCount(); i < size; i++) {
                View view = getChildAt(i);
                view.setSelected(position == i);
            }

            // extraButton is shown on page 0 and hidden on pages 1 and 2; it is dereferenced here,
            // so it must be non-null once pages are selected, and other positions leave it
            // unchanged.
            if (position == 0) {
                extraButton.setVisibility(VISIBLE);
            }
            if (position == 1) {
                extraButton.setVisibility(GONE);
            }
            if (position == 2) {
                extraButton.setVisibility(GONE);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            this.scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Stores the scroll state for onDraw; a redraw is requested only when the offset is exactly 0
     * and the resting page differs from selectedIndex, so settling on page 1 after page 0 sets
     * selectedIndex to 1 and invalidates once.
     */
    private void updateScrollState(int position, float positionOffset) {
        currentPosition = position;
        this.positionOffset = positionOffset;
        if (positionOffset == 0.f && selectedIndex != currentPosition) {
            selectedIndex = currentPosition;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cross-fade happens only mid-scroll, with offset above 0, and only when a right-hand
        // neighbour exists, so the last tab is never paired with a missing one.
        if (getChildCount() > 0) {
            if (positionOffset > 0) {
                if (currentPosition < getChildCount() - 1) {
                    // Assumes each tab root's first child is a ViewGroup holding the icon at index
                    // 0 and the title at index 1; the instanceof checks below skip styling if
                    // those children differ.
                    View viewA = ((ViewGroup) getChildAt(currentPosition)).getChildAt(0);
                    View viewB = ((ViewGroup) getChildAt(currentPosition + 1)).getChildAt(0);

                    View viewATabIcon = ((ViewGroup) viewA).getChildAt(0);
                    View viewBTabIcon = ((ViewGroup) viewB).getChildAt(0);
                    View viewATabText = ((ViewGroup) viewA).getChildAt(1);
                    View viewBTabText = ((ViewGroup) viewB).getChildAt(1);

                    if (viewATabIcon instanceof TabIcon && viewBTabIcon instanceof TabIcon) {
                        ((TabIcon) viewATabIcon).setOffset(positionOffset);
                        ((TabIcon) viewBTabIcon).setOffset(1.0f - positionOffset);
                    }

                    // With positionOffset 0.25, tab A's color is 25% of the way from selected to
                    // normal and tab B's is 75% of the way, i.e. 25% toward selected; the icon
                    // offsets move the same way, 0.25 and 0.75.
                    Integer colorA = (Integer) argbEvaluator.evaluate(positionOffset, selectedTextColor, normalTextColor);
                    Integer colorB = (Integer) argbEvaluator.evaluate(1.0f - positionOffset, selectedTextColor, normalTextColor);
                    if (viewATabText instanceof TextView && viewBTabText instanceof TextView) {
                        ((TextView) viewATabText).setTextColor(colorA);
                        ((TextView) viewBTabText).setTextColor(colorB);
                    }
                }
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View tabView) {
            // Finds the tapped tab by identity among the children; setCurrentItem(i, false)
            // switches without smooth scrolling, and when the page changes the pager's
            // onPageSelected restyles the tabs.
            for (int i = 0; i < getChildCount(); i++) {
                if (tabView == getChildAt(i)) {
                    viewPager.setCurrentItem(i, false);
                    return;
                }
            }
        }
    }
}
