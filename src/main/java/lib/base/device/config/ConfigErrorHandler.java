package lib.base.device.config;

import com.talvefen.sdk.util.LogUtil;

/**
 * Reports a configuration that could not be started.
 */
public class ConfigErrorHandler {
    public static void handle() {
        LogUtil.log("device configuration could not be started");
    }
}
