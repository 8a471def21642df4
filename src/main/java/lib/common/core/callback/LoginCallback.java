package lib.common.core.callback;

/**
 * Answer of a sign-in: the tokens and user id, or the cloud's error.
 */
public interface LoginCallback {
    void onLoginSuccess(String accessToken, String refreshToken, String uid);

    void onLoginFailed(String content);
}
