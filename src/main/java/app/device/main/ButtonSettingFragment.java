package app.device.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvefen.dongyuan.bigualu.R;

/**
 * Adds the view handling for TemperatureSettingFragment and wires its two option buttons.
 */
public final class ButtonSettingFragment extends TemperatureSettingFragment implements f.a.a.h.a_2, f.a.a.h.b_2 {

    private View rootView;
    private final f.a.a.h.c_2 onViewChangedNotifier_ = new f.a.a.h.c_2();

    public static ButtonSettingFragmentBuilder newBuilder() {
        return new ButtonSettingFragmentBuilder();
    }

    private void inject(Bundle savedInstanceState) {
        f.a.a.h.c_2.a((f.a.a.h.b_2) this);
        initFragment();
    }

    @Override
    public <T extends View> T a(int id) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        // The previous value from the static call is restored after super.c, so this fragment's
        // notifier is current only during inject and super.c.
        f.a.a.h.c_2 previousNotifier = f.a.a.h.c_2.a(onViewChangedNotifier_);
        inject(savedInstanceState);
        super.c(savedInstanceState);
        f.a.a.h.c_2.a(previousNotifier);
    }

    @Override
    public void e0() {
        super.e0();
        // Only the root view is held here, so only it is cleared.
        this.rootView = null;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        rootView = super.a(inflater, container, savedInstanceState);
        if (null == rootView) {
            // Uses the same layout as the parent's @EFragment annotation, and only when the parent
            // returns no view.
            rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        }
        return rootView;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        onViewChangedNotifier_.a((f.a.a.h.a_2) this);
    }

    @Override
    public void a(f.a.a.h.a_2 hasViews) {
        {
            // Only these two ids are wired, the same pair handled by onOptionClick's switch.
            View view = hasViews.a(R.id.bathroom_temp_btn);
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
            View view = hasViews.a(R.id.heating_temp_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ButtonSettingFragment.this.onOptionClick(v);
                    }
                });
            }
        }

        setUpViews();
        onViewsReady();
        // The option lists are built last and stay null until then. The finders fall back to
        // defaults while the lists are null.
        initOptions();

    }

    public static class ButtonSettingFragmentBuilder extends f.a.a.e.d_2<ButtonSettingFragmentBuilder, TemperatureSettingFragment> {

        @Override
        public TemperatureSettingFragment b() {
            ButtonSettingFragment fragment_ = new ButtonSettingFragment();
            fragment_.m(a);
            return fragment_;
        }
    }
}
