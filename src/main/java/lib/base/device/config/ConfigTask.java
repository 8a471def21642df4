package lib.base.device.config;

import android.content.Context;

import lib.base.device.bean.ConfigParams;
import lib.base.device.listener.ConfigCallback;

import standin.Boiler;

/**
 * One configuration of a device: it hands the device the router's name and password, and the
 * device answers "id,sn" once it is on the router. Runs once, on its own thread.
 */
public class ConfigTask {
    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    private final Context context;
    private final ConfigParams params;
    private final ConfigCallback callback;
    private volatile Status status = Status.PENDING;
    private volatile boolean stopped;

    ConfigTask(Context context, ConfigParams params, ConfigCallback callback) {
        this.context = context.getApplicationContext();
        this.params = params;
        this.callback = callback;
    }

    public Status getStatus() {
        return status;
    }

    /** The device's network, the router's name and password, and the phone's network id. */
    public void execute(final String deviceSsid, final String routerSsid, final String password,
            String networkId) {
        if (status != Status.PENDING) {
            throw new IllegalStateException("A configuration task runs once");
        }
        status = Status.RUNNING;
        callback.onConfigStarted();
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onConfigRunning();
                String answer = Boiler.configure(context, deviceSsid, routerSsid, password, params.getDeviceType());
                if (!stopped) {
                    if (answer == null) {
                        callback.onConfigFailed();
                    } else {
                        callback.onConfigSuccess(answer);
                    }
                }
                status = Status.FINISHED;
            }
        }, "device-config").start();
    }

    public void stopConfig() {
        stopped = true;
        callback.onConfigStopped();
    }
}
