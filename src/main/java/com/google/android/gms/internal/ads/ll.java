/*
 * Declares a Binder interface with six methods. Each returns nothing and may throw
 * RemoteException. They take bytes, an int, an int array, nothing, or a wrapped object with text.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface ll extends IInterface {
    void A(byte[] bytes) throws RemoteException;

    void b(int value) throws RemoteException;

    void zzf() throws RemoteException;

    void G(int[] values) throws RemoteException;

    void n(int value) throws RemoteException;

    void E2(com.google.android.gms.dynamic.IObjectWrapper wrapper, String text) throws RemoteException;
}
