/*
 * Binds to the games service as a GmsClient and turns snapshot, sign-out, flush and init-info
 * requests into binder calls on GamesService. Replies travel through callback objects into a
 * TaskCompletionSource or a ResultHolder. Connection state flows one way: onPostInitHandler reads
 * the current player, the game and a welcome-popup flag from the reply bundle, and
 * onConnectedLocked then shows that popup once and registers this client under clientId. connect
 * clears the cached player and game, and disconnect and onConnectionFailed drop any pending popup.
 * Each snapshot write needs open SnapshotContents, which it marks closed before contacting the
 * service.
 */
package games.snapshot;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Set;

import contents.ContentsHandle;
import gamescommon.GamesFeatures;
import gamescommon.StatusFactory;
import gamescommon.TaskErrors;
import gamesinternal.ClientCallback;
import gamesinternal.ConnectionHelper;
import gamesinternal.GamesLogger;
import com.google.android.gms.games.snapshot.SnapshotContents;

public final class GamesClientImpl extends GmsClient {
    /**
     * Filled from the post-init bundle on a successful handshake; reset at the start of each
     * connect.
     */
    private PlayerEntity currentPlayer;
    private GameEntity currentGame;

    /**
     * Reset on disconnect and before each sign-out request.
     */
    private final ConnectionHelper sessionHelper = new ConnectionCallbackImpl(this);
    /**
     * Set from the post-init bundle and consumed by onConnectedLocked. It is cleared on disconnect
     * and on connection failure, so a pending popup is dropped when the session ends or fails.
     */
    private boolean showWelcomePopup = false;
    private final String clientPackageName;
    private final PopupManager popupManager;

    private final GamesEventListener eventListener;
    /**
     * Taken from this instance's hashCode; the same value goes to both registerConnection and
     * notifyDisconnect.
     */
    private final long clientId;

    private final Games.GamesOptions gamesOptions;

    public GamesClientImpl(Context context, Looper looper, ClientSettings clientSettings, Games.GamesOptions gamesOptions, ConnectionCallbacks connCallbacks, OnConnectionFailedListener onConnectionFailedListener, GamesEventListener eventListener) {
        super(context, looper, 1, clientSettings, connCallbacks, onConnectionFailedListener);

        this.clientPackageName = clientSettings.getRealClientPackageName();

        // A null listener fails construction here rather than at the later onInitInfoSent call.
        this.eventListener = Preconditions.checkNotNull(eventListener);
        this.popupManager = PopupManager.create(this, clientSettings.getGravityForPopups());
        this.clientId = hashCode();

        this.gamesOptions = gamesOptions;
        boolean optionH = gamesOptions.h;

        // A popup view is installed when the settings supply one or when the context is an
        // Activity; in the Activity case the value passed may be null.
        if (clientSettings.getViewForPopups() != null || (context instanceof Activity)) {
            popupManager.setView(clientSettings.getViewForPopups());
        }
    }

    @Override
    public void connect(ConnectionProgressReportCallbacks connectionProgressReportCallbacks) {
        // Cleared before super.connect, so a failed handshake leaves them null instead of holding
        // the previous session's values.
        currentPlayer = null;
        currentGame = null;

        super.connect(connectionProgressReportCallbacks);
    }

    @Override
    public void disconnect() {
        showWelcomePopup = false;

        // The service is told about the disconnect only while connected. A RemoteException is
        // logged and super.disconnect still runs.
        if (isConnected()) {
            try {
                // The helper is reset before the notify call, so it is reset even when that call
                // throws.
                sessionHelper.reset();
                ((GamesService) getService()).notifyDisconnect(clientId);
            } catch (RemoteException unused) {
                GamesLogger.logMessage("GamesGmsClientImpl", "Failed to notify client disconnect.");
            }
        }

        super.disconnect();
    }

    @Override
    protected IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }

        // A binder in this process that already holds a GamesService is reused; otherwise a
        // GamesService proxy is wrapped around the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.games.internal.IGamesService");
        if (queryLocalInterface instanceof GamesService) {
            return queryLocalInterface;
        }

        return new GamesService(iBinder);
    }

    @Override
    public Feature[] getApiFeatures() {
        return GamesFeatures.API_FEATURES;
    }

    @Override
    public Bundle getConnectionHint() {
        return null;
    }

    @Override
    protected Bundle getGetServiceRequestExtraArgs() {
        // The device's current locale, e.g. "en_US", is sent as the desired locale.
        String locale = getContext().getResources().getConfiguration().locale.toString();

        // The game package, locale, popup token and sign-in options are added on top of the bundle
        // that the games options return.
        Bundle optionsBundle = gamesOptions.a();
        optionsBundle.putString("com.google.android.gms.games.key.gamePackageName", clientPackageName);
        optionsBundle.putString("com.google.android.gms.games.key.desiredLocale", locale);
        // The popup window token is wrapped in BinderWrapper so it can travel as a Parcelable
        // inside the bundle.
        optionsBundle.putParcelable("com.google.android.gms.games.key.popupWindowToken", new BinderWrapper (popupManager.getWindowToken()));
        // Default to API version 9 when the options don't set one.
        if (!optionsBundle.containsKey("com.google.android.gms.games.key.API_VERSION")) {
            optionsBundle.putInt("com.google.android.gms.games.key.API_VERSION", 9);
        }

        final ClientSettings clientSettings = getClientSettings();
        // Sign-in options are derived from this client's ClientSettings and nested as their own
        // bundle.
        optionsBundle.putBundle("com.google.android.gms.games.key.signInOptions", com.google.android.gms.signin.internal.SignInClientImpl.createBundleFromClientSettings(clientSettings));

        return optionsBundle;
    }

    @Override
    public int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public Set getScopesForConnectionlessNonSignIn() {
        return getScopes();
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.games.internal.IGamesService";
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.games.service.START";
    }

    @Override
    public boolean requiresSignIn() {
        final ClientOptions clientSettings = gamesOptions.p;
        return true;
    }

    public final void setPopupGravity(int gravity) {
        popupManager.setGravity(gravity);
    }

    public final void setPopupView(View view) {
        popupManager.setView(view);
    }

    @Override
    public boolean requiresAccount() {
        return true;
    }

    @Override
    public boolean usesClientTelemetry() {
        return true;
    }

    /**
     * Hands the snapshot's contents and metadata change to the service and completes source
     * through SnapshotLoadCallback. The change must be a SnapshotMetadataChangeEntity, or the cast
     * in the call throws ClassCastException. A SecurityException fails the task, and a
     * RemoteException propagates to the caller.
     */
    public final void commitSnapshot(final TaskCompletionSource source, final Snapshot snapshot, final SnapshotMetadataChange change) throws RemoteException {
        final SnapshotContents snapshotContents = snapshot.getSnapshotContents();

        // Committing contents that were already committed or resolved fails here with
        // IllegalStateException.
        Preconditions.checkState(!snapshotContents.isClosed(), "Snapshot already closed");

        final BitmapTeleporter teleporter = change.zza();
        // When the change carries a bitmap teleporter, the teleporter gets the app cache directory
        // for its temporary file.
        if (teleporter != null) {
            teleporter.setTempDir(getContext().getCacheDir());
        }

        final ContentsHandle contentsHandle = snapshotContents.getContents();
        // Marked closed before the service call, so the same contents cannot be committed twice
        // even if the call below throws.
        snapshotContents.markClosed();
        try {
            ((GamesService) getService()).commitSnapshot(new SnapshotLoadCallback(source), snapshot.getMetadata().getSnapshotId(), (com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity) change, contentsHandle);
        } catch (SecurityException e) {
            TaskErrors.setSecurityException(source, e);
        }
    }

    /**
     * Passes the name, the create flag and the conflict policy to openSnapshot.
     * SnapshotOpenCallback completes source with the opened data, a conflict or an error, and a
     * RemoteException propagates.
     */
    public final void loadSnapshots(TaskCompletionSource source, String fileName, boolean createIfNotFound, int conflictPolicy) throws RemoteException {
        try {
            ((GamesService) getService()).openSnapshot(new SnapshotOpenCallback(source), fileName, createIfNotFound, conflictPolicy);
        } catch (SecurityException e) {
            TaskErrors.setSecurityException(source, e);
        }
    }

    /**
     * A null holder is skipped; otherwise the holder fails with a status that StatusFactory builds
     * from code 4.
     */
    private static void failHolder(BaseImplementation.ResultHolder holder, SecurityException e) {
        if (holder != null) {
            holder.setFailedResult(StatusFactory.create(4));
        }
    }

    public final void requestSignOut(final BaseImplementation.ResultHolder resultHolder) throws RemoteException {
        // The session helper is reset before the service call, so local state is cleared even if
        // signOut throws.
        sessionHelper.reset();

        // The outcome reaches resultHolder through ResultHolderCallbackAdapter. A
        // SecurityException fails the holder, and a RemoteException propagates.
        try {
            ((GamesService) getService()).signOut(new ResultHolderCallbackAdapter(resultHolder));
        } catch (SecurityException e) {
            failHolder(resultHolder, e);
        }
    }

    /**
     * Submits the chosen resolution for conflictId, and the reply goes through
     * SnapshotOpenCallback, so source may complete with opened data or with another conflict. As
     * in commitSnapshot, the contents must be open, they are closed before the call, and change
     * must be a SnapshotMetadataChangeEntity.
     */
    public final void resolveConflict(final TaskCompletionSource source, String conflictId, String snapshotId, SnapshotMetadataChange change, SnapshotContents snapshotContents) throws RemoteException {
        Preconditions.checkState(!snapshotContents.isClosed(), "SnapshotContents already closed");

        final BitmapTeleporter teleporter = change.zza();
        if (teleporter != null) {
            teleporter.setTempDir(getContext().getCacheDir());
        }

        final ContentsHandle contentsHandle = snapshotContents.getContents();
        snapshotContents.markClosed();

        try {
            ((GamesService) getService()).resolveSnapshotConflict(new SnapshotOpenCallback(source), conflictId, snapshotId, (com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity) change, contentsHandle);
        } catch (SecurityException e) {
            TaskErrors.setSecurityException(source, e);
        }
    }

    private static void logRemoteException(RemoteException e) {
        GamesLogger.logError("GamesGmsClientImpl", "service died", e);
    }

    /**
     * Does nothing while disconnected; a RemoteException is logged rather than thrown.
     */
    final void flushService() {
        if (isConnected()) {
            try {
                ((GamesService) getService()).flush();
            } catch (RemoteException e) {
                logRemoteException(e);
            }
        }
    }

    final void sendInitInfo(IBinder binder, Bundle bundle) {
        if (isConnected()) {
            final ClientOptions clientOptions = gamesOptions.p;
            try {
                ((GamesService) getService()).sendInitInfo(binder, bundle);
                // The listener hears of the init info only after the service call succeeds.
                eventListener.onInitInfoSent();
            } catch (RemoteException e) {
                logRemoteException(e);
            }
        }
    }

    @Override
    public void onConnectedLocked(IInterface iInterface) {
        GamesService gamesService = (GamesService) iInterface;
        super.onConnectedLocked(gamesService);
        // The welcome popup requested by the post-init bundle is shown at most once per
        // connection.
        if (showWelcomePopup) {
            popupManager.showWelcomePopup();
            showWelcomePopup = false;
        }

        final boolean bool = gamesOptions.a;

        try {
            ClientCallback callback = new ClientCallback(popupManager.getPopupInfo());
            // Registers this client under clientId with a callback built from the popup manager's
            // info; a RemoteException here is only logged.
            gamesService.registerConnection(new ConnectedCallback(callback), clientId);
        } catch(RemoteException e) {
            logRemoteException(e);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        super.onConnectionFailed(connectionResult);
        showWelcomePopup = false;
    }

    @Override
    protected void onPostInitHandler(int responseCode, IBinder binder, Bundle bundle, int connectionId) {
        // Only a successful reply (code 0) that carries a bundle updates the cached state; other
        // replies leave the values that connect cleared.
        if (responseCode == 0 && bundle != null) {
            // The class loader must be set before getParcelable, so that the player and game
            // entities unparcel with this library's classes.
            bundle.setClassLoader(GamesClientImpl.class.getClassLoader());
            showWelcomePopup = bundle.getBoolean("show_welcome_popup");
            currentPlayer = bundle.getParcelable("com.google.android.gms.games.current_player");
            currentGame = bundle.getParcelable("com.google.android.gms.games.current_game");
        }

        // super runs after the bundle is read, so the values are set before super processes the
        // reply.
        super.onPostInitHandler(responseCode, binder, bundle, connectionId);
    }

    @Override
    public void onUserSignOut(final SignOutCallbacks signOutCallbacks) {
        try {
            requestSignOut(new SignOutCallbackAdapter(signOutCallbacks));
        } catch (RemoteException e) {
            // If the service cannot be reached, the callbacks are still told that sign-out is
            // complete.
            signOutCallbacks.onSignOutComplete();
        }
    }
}
