package lib.base.device.config;

import android.content.Context;

import lib.base.device.bean.ConfigParams;
import lib.base.device.listener.ConfigCallback;

/**
 * Makes the configuration task for a way of configuring (1 through the device's own network,
 * 3 smart config); both hand the router to the device the same way here.
 */
public class ConfigTaskFactory {
    public static ConfigTask create(Context context, int configType, ConfigParams params, ConfigCallback callback) {
        return new ConfigTask(context, params, callback);
    }
}
