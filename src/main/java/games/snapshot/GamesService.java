/*
 * Writes requests to the games service as raw Binder transactions. Each method builds a Parcel in
 * a fixed order (interface token, a binder, then the arguments) and transacts a fixed code from 1
 * to 8 one-way. No reply Parcel is read, so any result can only come back through the
 * SnapshotCallbacks binder passed in. sendInitInfo alone builds its own Parcel, with a window
 * token and a Bundle in place of a callback and argument array.
 */
package games.snapshot;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;

import contents.ContentsHandle;

/**
 * Client side of the games service binder. Each call is a one-way transaction carrying the
 * callback binder, and the service answers through the callback.
 */
public class GamesService implements IInterface {
    /**
     * Written as the interface token at the head of every Parcel sent here.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.games.internal.IGamesService";
    private final IBinder binder;

    public GamesService(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /**
     * A null callbacks writes a null binder. The arguments go as one Object array, and writeArray
     * throws at runtime on a type Parcel cannot write. With FLAG_ONEWAY, transact returns without
     * waiting, which is why the reply is null.
     */
    private void call(int code, SnapshotCallbacks callbacks, Object... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongBinder(callbacks);
            data.writeArray(args);
            binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycled in finally, so the Parcel goes back to the pool even when transact throws
            // RemoteException.
            data.recycle();
        }
    }

    public void notifyDisconnect(long clientId) throws RemoteException {
        // The service gets no binder to answer on, and the id is boxed to a Long in the array.
        call(1, null, clientId);
    }

    public void commitSnapshot(SnapshotCallbacks callbacks, String snapshotId, SnapshotMetadataChangeEntity change, ContentsHandle contents) throws RemoteException {
        // Sends only the change's description and the contents' data. For example, an id of slot1
        // writes the array [slot1, description, data]. A null change or contents throws before any
        // Parcel is obtained.
        call(2, callbacks, snapshotId, change.getDescription(), contents.getData());
    }

    public void openSnapshot(SnapshotCallbacks callbacks, String name, boolean create, int conflictPolicy) throws RemoteException {
        call(3, callbacks, name, create, conflictPolicy);
    }

    public void signOut(SnapshotCallbacks callbacks) throws RemoteException {
        call(4, callbacks);
    }

    public void resolveSnapshotConflict(SnapshotCallbacks callbacks, String conflictId, String snapshotId, SnapshotMetadataChangeEntity change, ContentsHandle contents) throws RemoteException {
        // Same layout as commitSnapshot, with the conflict id placed first.
        call(5, callbacks, conflictId, snapshotId, change.getDescription(), contents.getData());
    }

    public void flush() throws RemoteException {
        call(6, null);
    }

    /**
     * Code 7 puts the window token where the other calls put the callback binder, and a Bundle
     * where they put the array.
     */
    public void sendInitInfo(IBinder windowToken, Bundle popupInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongBinder(windowToken);
            data.writeBundle(popupInfo);
            binder.transact(7, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    public void registerConnection(SnapshotCallbacks callbacks, long clientId) throws RemoteException {
        call(8, callbacks, clientId);
    }
}
