package lib.device.app.core.ui.fragment;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.ui.activity.ForgetChooseActivity;
import com.talvefen.sdk.api.v2.agent.UserAgent;

import app.device.main.client.ui.fragment.AccountFormFragment;

/**
 * Password-reset tab: the e-mail address of the account and its new password.
 */
public class ForgetEmailFragment extends AccountFormFragment {
    @Override
    protected boolean byPhone() {
        return false;
    }

    @Override
    protected int submitText() {
        return R.string.form_reset;
    }

    @Override
    protected void submit(UserAgent agent, String account, String areaCode, String password) {
        agent.resetPassword(account, password);
    }

    @Override
    protected void listenForCountry() {
        ((ForgetChooseActivity) getActivity()).setListener(this);
    }
}
