package lib.base.main.app.util;

/**
 * The device types this app controls.
 */
public class DeviceTypes {
    public static final String BOILER = "boiler";

    public static boolean isSupported(String type) {
        return BOILER.equals(type);
    }
}
