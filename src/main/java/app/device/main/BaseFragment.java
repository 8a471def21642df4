/*
 * Gives the device pages one shared request agent and short toasts. AndroidAnnotations runs the
 * injection hook, which builds the agent for the host activity, and then the view hooks, which
 * only log the concrete class name.
 */
package app.device.main;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talvefen.sdk.api.v2.agent.DeviceAgent;
import com.talvefen.sdk.util.LogUtil;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * Base of a device's control pages: their device requests (apiManager) and toasts.
 */
@EFragment
public class BaseFragment extends Fragment {

    /**
     * Package-private so pages in this package use it directly; it stays null until the injection
     * hook has run.
     */
    DeviceAgent apiManager;

    @AfterInject
    void initFragment() {
        apiManager = new DeviceAgent(getActivity());
    }

    @AfterViews
    void setUpViews() {
        LogUtil.log(getClass().getName() + " views set up");
    }

    @AfterViews
    void onViewsReady() {
        LogUtil.log(getClass().getName() + " views ready");
    }

    void showToast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    void showToastText(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
