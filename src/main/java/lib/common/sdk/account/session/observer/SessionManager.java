package lib.common.sdk.account.session.observer;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talvefen.sdk.api.v2.agent.UserAgent;
import com.talvefen.sdk.api.v2.bean.User;
import com.talvefen.sdk.bean.Account;
import com.talvefen.sdk.util.PreferenceUtil;
import com.talvefen.sdk.volley.FetchDataListener;

import java.util.Observable;

import lib.common.core.session.UserSession;

/**
 * The signed-in state and the signed-in user. Observers hear Boolean.TRUE when the user's details
 * have been loaded, and null when the session ends.
 */
public class SessionManager extends Observable implements FetchDataListener {
    private static SessionManager instance;

    private final Context context;
    private final UserAgent userAgent;
    private User user;

    private SessionManager(Context context) {
        this.context = context.getApplicationContext();
        userAgent = new UserAgent(this.context);
        userAgent.registerAPIListener(this);
    }

    public static synchronized SessionManager getInstance(Context context) {
        // one for the application (a new application, as in each test run, gets its own)
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        Account account = PreferenceUtil.getAccount(context);
        return "true".equals(account.getIsLogin()) && !TextUtils.isEmpty(account.getUid());
    }

    /**
     * The signed-in user. Until the details have been loaded this is a user with the saved id and
     * name only, and the details are asked for.
     */
    public User getUser() {
        Account account = PreferenceUtil.getAccount(context);
        if (user == null || !TextUtils.equals(user.getUser_id(), account.getUid())) {
            user = new User();
            user.setUser_id(account.getUid());
            user.setUser_name(account.getUserName());
            refresh();
        }
        return user;
    }

    /** Loads the user's details again; observers hear Boolean.TRUE when they are in. */
    public void refresh() {
        userAgent.getUserInfo();
    }

    /** Ends the session: the account stays saved for the login screen, signed out. */
    public void logout() {
        Account account = PreferenceUtil.getAccount(context);
        PreferenceUtil.saveAccount(context, new Account(account.getUserName(), account.getPasswd(), null, null,
                null, "false"));
        UserSession.setUserId(null);
        user = null;
        setChanged();
        notifyObservers(null);
    }

    @Override
    public void OnFetchDataSuccess(int requestCode, int statusCode, String data) {
        if (requestCode == 2106 && isLoggedIn()) {
            user = JSON.parseObject(data, User.class);
            setChanged();
            notifyObservers(Boolean.TRUE);
        }
    }

    @Override
    public void OnFetchDataFailed(int requestCode, Throwable error, String data) {
    }
}
