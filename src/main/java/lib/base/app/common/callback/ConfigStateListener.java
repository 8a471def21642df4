package lib.base.app.common.callback;

/**
 * The states a device configuration goes through.
 */
public interface ConfigStateListener {
    void onConfigStarted();

    void onConfigRunning();

    void onConfigStopped();
}
