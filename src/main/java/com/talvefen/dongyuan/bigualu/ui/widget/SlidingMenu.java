package com.talvefen.dongyuan.bigualu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a side menu (its first child) and the content (its second); the menu shows over the
 * content when opened.
 */
public class SlidingMenu extends FrameLayout {
    private View menu;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menu = getChildAt(0);
        menu.setVisibility(GONE);
        // the menu draws over the content
        bringChildToFront(menu);
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == VISIBLE;
    }

    public void closeMenu() {
        menu.setVisibility(GONE);
    }

    public void toggle() {
        menu.setVisibility(isMenuShowing() ? GONE : VISIBLE);
    }
}
