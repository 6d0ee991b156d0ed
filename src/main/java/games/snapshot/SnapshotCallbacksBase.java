/*
 * Declares, as abstract methods on a Binder subclass, every callback a games service result can
 * arrive in. They cover plain DataHolder deliveries, status-code results carrying an id, a string,
 * a flag, a Bundle or a player source, the snapshot open, commit and conflict results with their
 * ContentsHandle buffers, and a bare onComplete. A concrete subclass must give every method a
 * body.
 */
package games.snapshot;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;

import contents.ContentsHandle;
import players.PlayerSnapshotSource;

/**
 * Every callback the games service can deliver; SnapshotCallbacks gives each a no-op body.
 */
public abstract class SnapshotCallbacksBase extends SnapshotCallbackBase {
    public abstract void onDataLoaded(DataHolder dataHolder);

    public abstract void onDataUpdated(DataHolder dataHolder);

    public abstract void onSourceLoaded(int statusCode, PlayerSnapshotSource source);

    public abstract void onDataReceived(DataHolder dataHolder);

    public abstract void onDataChanged(DataHolder dataHolder);

    public abstract void onDataAvailable(DataHolder dataHolder);

    public abstract void onDataReady(DataHolder dataHolder);

    public abstract void onIdResult(int statusCode, String value);

    public abstract void onStatus(int statusCode);

    public abstract void onBundleResult(int statusCode, Bundle bundle);

    public abstract void onDataReturned(DataHolder dataHolder);

    public abstract void onDataResult(DataHolder dataHolder);

    /**
     * Besides the conflict id, it carries three separate contents handles with one holder of
     * metadata.
     */
    public abstract void onSnapshotConflict(DataHolder dataHolder, String conflictId, ContentsHandle contents, ContentsHandle conflictingContents, ContentsHandle resolutionContents);

    public abstract void onDataDelivered(DataHolder dataHolder);

    /**
     * The only callback that delivers two holders at once.
     */
    public abstract void onDataPairLoaded(DataHolder dataHolder, DataHolder otherDataHolder);

    public abstract void onSnapshotCommitted(DataHolder dataHolder);

    /**
     * Pairs the metadata holder with one contents handle.
     */
    public abstract void onSnapshotOpened(DataHolder dataHolder, ContentsHandle contents);

    public abstract void onDataFetched(DataHolder dataHolder);

    public abstract void onStringResult(int statusCode, String value);

    public abstract void onFlagResult(int statusCode, boolean flag);

    /**
     * Takes no arguments. ResultHolderCallbackAdapter answers it with a status of code 0.
     */
    public abstract void onComplete();
}
