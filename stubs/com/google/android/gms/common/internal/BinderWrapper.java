package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Play services' BinderWrapper: an IBinder (maybe null) put into a Bundle as a Parcelable. */
public final class BinderWrapper implements Parcelable {
	private final IBinder binder;

	public BinderWrapper(IBinder binder) {
		this.binder = binder;
	}

	public IBinder getBinder() {
		return binder;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStrongBinder(binder);
	}
}
