package lib.common.sdk.callback;

/**
 * Answer of an avatar upload.
 */
public interface UploadCallback {
    void onSuccess();

    void onFailure(String message);
}
