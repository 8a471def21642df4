/*
 * Binds this fragment's view references and click handlers once its layout exists. onCreate
 * installs the instance's own notifier while initFragment runs, so the fragment registers itself
 * as a listener there. onCreateView sets rootView, preferring the superclass view and otherwise
 * inflating fragment_main. onViewCreated then fires the notifier, and onViewChanged resolves every
 * view through internalFindViewById against rootView, wires the listeners and calls setUpViews,
 * onViewsReady and initView in that order. onDestroyView clears the references, and the nested
 * Builder creates instances with arguments attached.
 */
package app.device.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment
    extends DeviceMainFragment
    implements HasViews, OnViewChangedListener
{
    /**
     * Owned by this instance; listeners registered during onCreate collect here and are only fired
     * from onViewCreated, once rootView exists.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /**
     * Holds the view from onCreateView; it is null before creation and after onDestroyView, and
     * then internalFindViewById returns null for every id.
     */
    private View rootView;

    /**
     * Creation goes through the builder, which returns a MainFragment typed as BaseFragment with
     * any collected arguments set.
     */
    public static Builder createBuilder() {
        return new Builder();
    }

    /**
     * registerOnViewChangedListener adds to whichever notifier is current, so this must run while
     * onCreate has viewInjector installed; initFragment therefore runs before super.onCreate.
     */
    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initFragment();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's expected type must match the widget in the layout
        // or the cast fails at the assignment.
        return ((rootView == null)?(null):((T) rootView.findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current; it is put back after injection so
        // registrations made elsewhere do not land on this fragment's notifier.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references stops a destroyed view hierarchy from being held while the
        // fragment instance lives on; onViewChanged reassigns all of them when a new view is
        // created.
        rootView = null;
        switchButton = null;
        winterButton = null;
        btnSummer = null;
        statusText = null;
        setTempLabel = null;
        tempLabel = null;
        faultButton = null;
        currentTempText = null;
        setTempText = null;
        fireIcon = null;
        airIcon = null;
        fanIcon = null;
        waterPumpIcon = null;
        floorHeatIcon = null;
        antiFreezeIcon = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence; attachToRoot is false because the fragment
        // manager adds the returned view to the container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lookups succeed only from here on, since rootView was set in onCreateView; this calls
        // onViewChanged with this fragment as the finder.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // An id missing from the layout yields null; these assignments are unchecked, but the
        // listener blocks below skip any null view.
        switchButton = ((ImageButton) finder.internalFindViewById(R.id.btnSwitch));
        winterButton = ((ImageButton) finder.internalFindViewById(R.id.btnWinter));
        btnSummer = ((ImageButton) finder.internalFindViewById(R.id.btnSummer));
        statusText = ((TextView) finder.internalFindViewById(R.id.txtRoomModel));
        setTempLabel = ((TextView) finder.internalFindViewById(R.id.setting_temp_tv));
        tempLabel = ((TextView) finder.internalFindViewById(R.id.temp_tv));
        faultButton = ((Button) finder.internalFindViewById(R.id.btnGotoFault));
        currentTempText = ((TextView) finder.internalFindViewById(R.id.txtRoomTemp));
        setTempText = ((TextView) finder.internalFindViewById(R.id.txtSetTemp));
        fireIcon = ((ImageView) finder.internalFindViewById(R.id.imgStatus01));
        airIcon = ((ImageView) finder.internalFindViewById(R.id.imgStatus02));
        fanIcon = ((ImageView) finder.internalFindViewById(R.id.imgStatus03));
        waterPumpIcon = ((ImageView) finder.internalFindViewById(R.id.imgStatus04));
        floorHeatIcon = ((ImageView) finder.internalFindViewById(R.id.imgStatus05));
        antiFreezeIcon = ((ImageView) finder.internalFindViewById(R.id.imgStatus06));
        // The row is kept only as a local because its sole use is the click listener below.
        View setTempRow = finder.internalFindViewById(R.id.set_temp_rl);
        // The fault button and the set-temperature row both go to onControlClick, which receives
        // the clicked view and can tell them apart by its id.
        if (faultButton != null)
        {
            faultButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    MainFragment.this.onControlClick(v);
                }

            }
);
        }
        if (setTempRow != null)
        {
            setTempRow.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    MainFragment.this.onControlClick(v);
                }

            }
);
        }
        // All three mode buttons share onModeClick in the same way.
        if (switchButton != null)
        {
            switchButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    MainFragment.this.onModeClick(v);
                }

            }
);
        }
        if (btnSummer != null)
        {
            btnSummer.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    MainFragment.this.onModeClick(v);
                }

            }
);
        }
        if (winterButton != null)
        {
            winterButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    MainFragment.this.onModeClick(v);
                }

            }
);
        }
        // These run only after every reference and listener is in place, so each of them can rely
        // on the views resolved above.
        setUpViews();
        onViewsReady();
        initView();
    }

    public static class Builder
        extends FragmentBuilder<Builder, BaseFragment>
    {

        @Override
        public BaseFragment build() {
            MainFragment fragment = new MainFragment();
            // args holds whatever was put through the builder's setters, and it is attached before
            // the instance is returned.
            fragment.setArguments(args);
            return fragment;
        }

    }
}
