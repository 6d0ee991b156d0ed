package com.google.android.gms.ads.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Play services' AdvertisingIdClient: asks the device's advertising-id service over
 * its Binder. With no such service (as under Robolectric) it fails with IOException, and on the
 * main thread with IllegalStateException, so the caller's fallback runs.
 */
public class AdvertisingIdClient {
	private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
	private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

	/**
	 * Declares only IOException, while the real method also throws
	 * GooglePlayServicesNotAvailableException and GooglePlayServicesRepairableException.
	 */
	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
		}
		Intent intent = new Intent(ACTION).setPackage("com.google.android.gms");
		if (context.getPackageManager().resolveService(intent, 0) == null) {
			throw new IOException("Advertising id service is not available");
		}
		LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();
		ServiceConnection connection = new ServiceConnection() {
			@Override public void onServiceConnected(ComponentName name, IBinder service) {
				if (service != null) binders.offer(service);
			}
			@Override public void onServiceDisconnected(ComponentName name) {
			}
		};
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			throw new IOException("Connection failure");
		}
		try {
			IBinder binder = binders.poll(10, TimeUnit.SECONDS);
			if (binder == null) throw new IOException("Timed out waiting for the service");
			return new Info(call(binder, 1).readString(), call(binder, 2).readInt() != 0);
		} catch (Exception e) {
			throw e instanceof IOException ? (IOException) e : new IOException(e);
		} finally {
			context.unbindService(connection);
		}
	}

	private static Parcel call(IBinder binder, int code) throws Exception {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInterfaceToken(DESCRIPTOR);
		binder.transact(code, data, reply, 0);
		reply.readException();
		data.recycle();
		return reply;
	}

	public static final class Info {
		private final String id;
		private final boolean limitAdTracking;

		public Info(String id, boolean limitAdTracking) {
			this.id = id;
			this.limitAdTracking = limitAdTracking;
		}

		public String getId() {
			return id;
		}

		public boolean isLimitAdTrackingEnabled() {
			return limitAdTracking;
		}
	}
}
