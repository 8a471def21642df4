/*
 * Keeps one instance per application context, and its start method starts the push service with
 * that context.
 */
package lib.base.common.service.core.manager;

import android.content.Context;
import android.content.Intent;

import com.talvefen.sdk.service.PushService;

/**
 * Starts the app's background services: the devices' push.
 */
public class ServiceManager {
    private static ServiceManager instance;

    private final Context context;

    private ServiceManager(Context context) {
        this.context = context;
    }

    public static synchronized ServiceManager getInstance(Context context) {
        // A caller with a different application context replaces the instance, so the stored
        // context is always an application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ServiceManager(context.getApplicationContext());
        }
        return instance;
    }

    public void start() {
        // Every call asks to start the service again.
        context.startService(new Intent(context, PushService.class));
    }
}
