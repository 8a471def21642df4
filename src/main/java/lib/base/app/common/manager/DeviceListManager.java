/*
 * Keeps one shared map from device id to that device's last status record, and tells observers
 * when the device list changes.
 */
package lib.base.app.common.manager;

import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The devices' last status records, and the news that the device list changed.
 */
public class DeviceListManager extends Observable {
    private static final DeviceListManager INSTANCE = new DeviceListManager();

    /**
     * ConcurrentHashMap rejects null keys and values, so putStatus with a null id or record throws
     * NullPointerException.
     */
    private final Map<String, String> statuses = new ConcurrentHashMap<>();

    public static DeviceListManager getInstance() {
        return INSTANCE;
    }

    public void notifyChanged() {
        // Observable.notifyObservers does nothing unless the changed flag is set first.
        setChanged();
        notifyObservers();
    }

    public void putStatus(String deviceId, String record) {
        statuses.put(deviceId, record);
    }

    public void removeStatus(String deviceId) {
        statuses.remove(deviceId);
    }
}
