package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import java.util.Set;

/** Stand-in for Play services' GmsClient: a BaseGmsClient with client settings and connection listeners. */
public abstract class GmsClient<T extends IInterface> extends BaseGmsClient<T> {
	private final ClientSettings clientSettings;
	private final ConnectionCallbacks connectionCallbacks;
	private final OnConnectionFailedListener connectionFailedListener;

	protected GmsClient(Context context, Looper looper, int apiId, ClientSettings clientSettings,
			ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
		// apiId is ignored in this stub and only the context and looper reach BaseGmsClient,
		// unlike Play services' GmsClient, which passes apiId on to BaseGmsClient.
		super(context, looper);
		this.clientSettings = clientSettings;
		this.connectionCallbacks = connectionCallbacks;
		this.connectionFailedListener = connectionFailedListener;
	}

	protected final ClientSettings getClientSettings() {
		return clientSettings;
	}

	@Override
	public final Account getAccount() {
		return clientSettings.getAccount();
	}

	protected final Set<Scope> getScopes() {
		return clientSettings.getAllRequestedScopes();
	}

	@Override
	protected void onConnectedLocked(T service) {
		if (connectionCallbacks != null) {
			connectionCallbacks.onConnected(getConnectionHint());
		}
	}

	@Override
	protected void onConnectionFailed(ConnectionResult result) {
		if (connectionFailedListener != null) {
			connectionFailedListener.onConnectionFailed(result);
		}
	}
}
