package app.device.main.client.ui.fragment;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.ui.activity.RegisterChooseActivity;
import com.talvefen.sdk.api.v2.agent.UserAgent;

/**
 * Sign-up tab: an e-mail address and a password.
 */
public class EmailRegisterFragment extends AccountFormFragment {
    @Override
    protected boolean byPhone() {
        return false;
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
