package lib.device.app.core.config;

import java.util.Locale;

/**
 * The device sensor a command addresses: command 9xx addresses sensor "xx" (901 the on/off times
 * of sensor "01").
 */
public class SensorHelper {
    public static String sensorId(int command) {
        return String.format(Locale.US, "%02d", command % 100);
    }
}
