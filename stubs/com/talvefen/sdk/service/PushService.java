// Stand-in for the maker's SDK (not served): the push service. Started, it takes what the
// stand-in cloud pushes and hands each message to the registered callbacks on the main thread,
// after a network's delay (PUSH_DELAY_MS),
// as {"deviceId", "optionCode", "result", "data"} (HardwareCmd.parse reads it). The app binds it;
// the SDK in the same process reaches the same binder through binder().
package com.talvefen.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.talvefen.sdk.hardware.HardwareCmd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.Cloud;

public class PushService extends Service {
    static final long PUSH_DELAY_MS = 50;
    private static PushBinder binder;

    public static synchronized IPushService binder(Context context) {
        if (binder == null || binder.context != context.getApplicationContext()) {
            binder = new PushBinder(context.getApplicationContext());
        }
        return binder;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder(this).asBinder();
    }

    private static class PushBinder extends IPushService.Stub implements Cloud.PushListener {
        private final Context context;
        private final Map<String, IPushCallback> callbacks = new ConcurrentHashMap<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean started;

        PushBinder(Context context) {
            this.context = context;
        }

        @Override
        public void registerCallback(String key, IPushCallback callback) {
            callbacks.put(key, callback);
            if (started) {
                deliver(callback, null);
            }
        }

        @Override
        public void unregisterCallback(String key) {
            callbacks.remove(key);
        }

        @Override
        public synchronized void startPush() {
            if (!started) {
                started = true;
                Cloud.get(context).subscribe(this);
                for (IPushCallback callback : callbacks.values()) {
                    deliver(callback, null);
                }
            }
        }

        @Override
        public synchronized void stopPush() throws RemoteException {
            if (started) {
                started = false;
                Cloud.get(context).unsubscribe(this);
                for (IPushCallback callback : callbacks.values()) {
                    callback.onClose();
                }
            }
        }

        @Override
        public void onPush(String deviceId, int optionCode, String data) {
            String message = new HardwareCmd(deviceId, String.valueOf(optionCode), "1", data).toMessage();
            for (IPushCallback callback : callbacks.values()) {
                deliver(callback, message);
            }
        }

        /** A message, or with null the news that push is connected. */
        private void deliver(final IPushCallback callback, final String message) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (message == null) {
                            callback.onConnected();
                        } else {
                            callback.onMessage(message);
                        }
                    } catch (RemoteException e) {
                        try {
                            callback.onError();
                        } catch (RemoteException ignored) {
                        }
                    }
                }
            }, PUSH_DELAY_MS);
        }
    }
}
