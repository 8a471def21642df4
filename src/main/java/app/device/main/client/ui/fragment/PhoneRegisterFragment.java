package app.device.main.client.ui.fragment;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.ui.activity.RegisterChooseActivity;
import com.talvefen.sdk.api.v2.agent.UserAgent;

/**
 * Sign-up tab: a phone number with its country, and a password.
 */
public class PhoneRegisterFragment extends AccountFormFragment {
    @Override
    protected boolean byPhone() {
        return true;
    }

    @Override
    protected int submitText() {
        return R.string.title_bar_text_register;
    }

    @Override
    protected void submit(UserAgent agent, String account, String areaCode, String password) {
        agent.register(account, areaCode, password);
    }

    @Override
    protected void listenForCountry() {
        ((RegisterChooseActivity) getActivity()).setResultListener(this);
    }
}
