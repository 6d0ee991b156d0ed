package com.google.android.gms.dynamic;

import android.os.IInterface;

/** Stand-in for Play services' IObjectWrapper: an object handed across a binder. */
public interface IObjectWrapper extends IInterface {
}
