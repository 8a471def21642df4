package lib.base.device.bean;

/**
 * What the configuration tells the device about the app: the company and the device type.
 */
public interface ConfigParams {
    String getCompanyId();

    String getDeviceType();
}
