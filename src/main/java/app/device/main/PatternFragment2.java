/*
 * Gives PatternFragment its view lifecycle through the AndroidAnnotations notifier API: onCreate
 * registers this fragment on its own notifier, onCreateView keeps the parent's view or inflates
 * fragment_pattem, and onViewCreated fires onViewChanged. There the layout and button fields
 * inherited from PatternFragment are looked up, and click listeners that all forward to
 * onModeClick are attached. setUpViews, onViewsReady and initTempValues then follow in that order.
 * onDestroyView clears the same fields, so they are non-null only between onViewChanged and the
 * next view teardown.
 */
package app.device.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talvefen.dongyuan.bigualu.R;

/**
 * Creates and returns its own root view, wires click listeners onto the found views, and releases
 * those views again in onDestroyView.
 */
public final class PatternFragment2 extends PatternFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById depends on it.
     */
    private View rootView;
    /**
     * Each instance has its own notifier, and it is made current only for the span of onCreate.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static PatternFragmentBuilder newBuilder() {
        return new PatternFragmentBuilder();
    }

    /**
     * Registers this fragment as listener of the current notifier and then calls initFragment, so
     * initFragment runs before super.onCreate.
     */
    private void inject(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        initFragment();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until a root view has been stored, so every lookup in onViewChanged can yield
        // null; each listener below is guarded for that.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static call's return value is kept and passed back after super.onCreate, so whatever
        // notifier was current before this call is restored even when fragments nest.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while this fragment's notifier is the current one and before super.onCreate.
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroyView() {
        // Clears the root view and every view field assigned in onViewChanged after super.onDestroyView runs,
        // so internalFindViewById returns null from here on.
        super.onDestroyView();
        this.rootView = null;
        this.topLayout = null;
        this.bottomLayout = null;
        this.p1Layout = null;
        this.p2Layout = null;
        this.p3Layout = null;
        this.p4Layout = null;
        this.mode1Button = null;
        this.mode2Button = null;
        this.mode3Button = null;
        this.mode4Button = null;
        this.mode5Button = null;
        this.mode6Button = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Prefers a view from PatternFragment; fragment_pattem is inflated only as the fallback,
        // and it is not attached to the container because the framework does that with the
        // returned view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_pattem, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the parent's view handling is complete before fields are looked up
        // and listeners attached.
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Ids and fields are paired by position rather than by number: p1_ll and p2_ll fill
        // topLayout and bottomLayout, and p3_ll to p6_ll fill p1Layout to p4Layout. If a view at
        // any of these ids has another type, its cast throws ClassCastException.
        topLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.p1_ll));
        bottomLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.p2_ll));
        p1Layout = ((LinearLayout) hasViews.internalFindViewById(R.id.p3_ll));
        p2Layout = ((LinearLayout) hasViews.internalFindViewById(R.id.p4_ll));
        p3Layout = ((LinearLayout) hasViews.internalFindViewById(R.id.p5_ll));
        p4Layout = ((LinearLayout) hasViews.internalFindViewById(R.id.p6_ll));
        // room_temp_model_btn and room_temp_time_model_btn are stored as mode5Button and
        // mode6Button; unlike mode1Button to mode4Button, they get no listener in this method.
        mode1Button = ((Button) hasViews.internalFindViewById(R.id.p1_model_btn));
        mode2Button = ((Button) hasViews.internalFindViewById(R.id.p2_model_btn));
        mode3Button = ((Button) hasViews.internalFindViewById(R.id.p3_model_btn));
        mode4Button = ((Button) hasViews.internalFindViewById(R.id.p4_model_btn));
        mode5Button = ((Button) hasViews.internalFindViewById(R.id.room_temp_model_btn));
        mode6Button = ((Button) hasViews.internalFindViewById(R.id.room_temp_time_model_btn));
        // p4_set_ll is kept only in a local, so it gets a listener but no field, and onDestroyView
        // has nothing to clear for it.
        View view_p4_set_ll = hasViews.internalFindViewById(R.id.p4_set_ll);
        if (view_p4_set_ll != null) {
            view_p4_set_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every listener in this method passes the clicked view itself, so onModeClick
                    // receives the specific view that was tapped.
                    PatternFragment2.this.onModeClick(v);
                }
            });
        }
        {
            // Each block copies a field into a local and checks it for null, so a missing id just
            // leaves that view without a listener.
            View view = mode1Button;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatternFragment2.this.onModeClick(v);
                    }
                });
            }
        }
        {
            View view = mode2Button;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatternFragment2.this.onModeClick(v);
                    }
                });
            }
        }
        {
            View view = mode3Button;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatternFragment2.this.onModeClick(v);
                    }
                });
            }
        }
        {
            View view = mode4Button;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatternFragment2.this.onModeClick(v);
                    }
                });
            }
        }
        {
            View view = topLayout;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatternFragment2.this.onModeClick(v);
                    }
                });
            }
        }
        {
            View view = bottomLayout;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatternFragment2.this.onModeClick(v);
                    }
                });
            }
        }
        {
            View view = p1Layout;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatternFragment2.this.onModeClick(v);
                    }
                });
            }
        }
        {
            View view = p2Layout;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatternFragment2.this.onModeClick(v);
                    }
                });
            }
        }
        // These hooks run only after every field above is assigned, so they can read the looked-up
        // views, though any of them may still be null.
        setUpViews();
        onViewsReady();
        initTempValues();
    }

    /**
     * Returns the subclass typed as PatternFragment, with the builder's arguments set on
     * it.
     */
    public static class PatternFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<PatternFragmentBuilder, PatternFragment> {

        @Override
        public PatternFragment build() {
            // args comes from FragmentBuilder, so arguments put into the builder before build end
            // up on the new fragment.
            PatternFragment2 fragment_ = new PatternFragment2();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
