// Stand-in for the maker's SDK (not served): the push service's callback, in the form an AIDL
// interface takes; the service and the app share one process here.
package com.talvefen.sdk.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPushCallback extends IInterface {
    void onConnected() throws RemoteException;

    void onError() throws RemoteException;

    void onClose() throws RemoteException;

    void onMessage(String message) throws RemoteException;
}
