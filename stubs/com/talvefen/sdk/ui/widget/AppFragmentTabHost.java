// Stand-in for the maker's SDK (not served): a TabHost whose tabs are fragments, shown one at a
// time in the container given to setup.
package com.talvefen.sdk.ui.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

public class AppFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final Map<String, Class<?>> tabClasses = new HashMap<>();
    private final Map<String, Bundle> tabArgs = new HashMap<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener userListener;
    private String shownTag;

    public AppFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    public void addTab(TabSpec spec, Class<?> fragmentClass, Bundle args) {
        final Context tabContext = context;
        spec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                View empty = new View(tabContext);
                empty.setMinimumWidth(0);
                empty.setMinimumHeight(0);
                return empty;
            }
        });
        tabClasses.put(spec.getTag(), fragmentClass);
        tabArgs.put(spec.getTag(), args);
        addTab(spec);
        if (shownTag == null) {
            show(spec.getTag());
        }
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        userListener = listener;
    }

    @Override
    public void onTabChanged(String tag) {
        show(tag);
        if (userListener != null) {
            userListener.onTabChanged(tag);
        }
    }

    private void show(String tag) {
        if (tag.equals(shownTag) || !tabClasses.containsKey(tag)) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (shownTag != null) {
            Fragment shown = fragmentManager.findFragmentByTag(shownTag);
            if (shown != null) {
                transaction.detach(shown);
            }
        }
        if (fragment == null) {
            fragment = Fragment.instantiate(context, tabClasses.get(tag).getName(), tabArgs.get(tag));
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.attach(fragment);
        }
        transaction.commitAllowingStateLoss();
        shownTag = tag;
    }
}
