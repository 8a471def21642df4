package shared.lib.sdk.callback;

/**
 * Answer of a third-party sign-in: the platform, whether this account is new here, and the
 * platform's code and message.
 */
public interface ThirdPartyLoginCallback {
    void onSuccess(int platform, boolean isFirstLogin, String code, String message);

    void onFailure(String message);
}
