// Stand-in for the maker's SDK (not served): the push service's interface, in the form an AIDL
// interface takes; the service and the app share one process here.
package com.talvefen.sdk.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPushService extends IInterface {
    void registerCallback(String key, IPushCallback callback) throws RemoteException;

    void unregisterCallback(String key) throws RemoteException;

    void startPush() throws RemoteException;

    void stopPush() throws RemoteException;

    abstract class Stub extends Binder implements IPushService {
        private static final String DESCRIPTOR = "com.talvefen.sdk.service.IPushService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPushService asInterface(IBinder binder) {
            return binder == null ? null : (IPushService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
