package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.internal.GamesServiceHost;
import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for Play services' BaseGmsClient: a client bound to a Play services service. connect()
 * binds where the Play services app would: the games service (GamesServiceHost) for the client's
 * account is the only service here. The binder handed to onPostInitHandler connects the client.
 */
public abstract class BaseGmsClient<T extends IInterface> {
	public interface ConnectionProgressReportCallbacks {
		void onReportServiceBinding(ConnectionResult result);
	}

	public interface SignOutCallbacks {
		void onSignOutComplete();
	}

	private final Context context;
	private final Looper looper;
	private T service;

	protected BaseGmsClient(Context context, Looper looper) {
		this.context = context;
		this.looper = looper;
	}

	/**
	 * Unlike Play services, which binds asynchronously and can fail, this stub connects before
	 * returning and always reports success.
	 */
	public void connect(ConnectionProgressReportCallbacks callbacks) {
		onPostInitHandler(ConnectionResult.SUCCESS, new GamesServiceHost(context, getAccount()), null, 0);
		callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS));
	}

	public void disconnect() {
		service = null;
	}

	public boolean isConnected() {
		return service != null;
	}

	public final T getService() throws DeadObjectException {
		if (service == null) {
			throw new DeadObjectException();
		}
		return service;
	}

	public final Context getContext() {
		return context;
	}

	public Account getAccount() {
		return null;
	}

	public final Looper getLooper() {
		return looper;
	}

	protected abstract T createServiceInterface(IBinder binder);

	protected abstract String getServiceDescriptor();

	protected abstract String getStartServiceAction();

	public Feature[] getApiFeatures() {
		return new Feature[0];
	}

	public Bundle getConnectionHint() {
		return null;
	}

	protected Bundle getGetServiceRequestExtraArgs() {
		return new Bundle();
	}

	public int getMinApkVersion() {
		return 0;
	}

	public Set<Scope> getScopesForConnectionlessNonSignIn() {
		return Collections.emptySet();
	}

	public boolean requiresSignIn() {
		return false;
	}

	public boolean requiresAccount() {
		return false;
	}

	public boolean usesClientTelemetry() {
		return false;
	}

	protected void onConnectedLocked(T service) {
	}

	protected void onConnectionFailed(ConnectionResult result) {
	}

	protected void onPostInitHandler(int resultCode, IBinder binder, Bundle params, int startId) {
		if (resultCode == ConnectionResult.SUCCESS && binder != null) {
			service = createServiceInterface(binder);
			onConnectedLocked(service);
		}
	}

	public void onUserSignOut(SignOutCallbacks callbacks) {
		callbacks.onSignOutComplete();
	}
}
