/*
 * Gives TemperatureSettingFragment its view lifecycle through the AndroidAnnotations notifier API.
 * onCreate makes this fragment's notifier current, registers the fragment as listener and calls
 * initFragment, and onCreateView keeps the parent's view or inflates fragment_setting.
 * onViewCreated then fires onViewChanged, which wires the two temperature buttons to onOptionClick
 * and runs the setup hooks. The nested builder creates instances carrying its arguments.
 */
package app.device.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvefen.dongyuan.bigualu.R;

public final class ButtonSettingFragment extends TemperatureSettingFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private View rootView;
    /**
     * Each instance has its own notifier, and it holds this fragment as listener only because
     * inject runs while it is the current notifier.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static ButtonSettingFragmentBuilder newBuilder() {
        return new ButtonSettingFragmentBuilder();
    }

    private void inject(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        initFragment();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, so lookups then yield null
        // and onViewChanged skips wiring those buttons.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous value from the static call is restored after super.onCreate, so this fragment's
        // notifier is current only during inject and super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // The parent's view wins; fragment_setting is inflated only when the parent returns null,
        // with attachToRoot false because the framework adds the returned view to the container
        // itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only now that rootView is set, so the button lookups can succeed.
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        {
            View view = hasViews.internalFindViewById(R.id.bathroom_temp_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ButtonSettingFragment.this.onOptionClick(v);
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.heating_temp_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ButtonSettingFragment.this.onOptionClick(v);
                    }
                });
            }
        }

        // initOptions runs last, so the option lists stay null until here and handleCommand's
        // lookups before this point fall back to their default values.
        setUpViews();
        onViewsReady();
        initOptions();

    }

    public static class ButtonSettingFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<ButtonSettingFragmentBuilder, TemperatureSettingFragment> {

        @Override
        public TemperatureSettingFragment build() {
            // Callers see the parent type, but the instance is this subclass, so the lifecycle
            // wiring above still applies.
            ButtonSettingFragment fragment_ = new ButtonSettingFragment();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
