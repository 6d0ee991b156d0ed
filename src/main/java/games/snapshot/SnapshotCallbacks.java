/*
 * Gives each callback overridden here an empty body, so subclasses override only the replies they
 * expect, and any other reply is dropped without effect. SnapshotLoadCallback handles
 * onSnapshotCommitted, SnapshotOpenCallback handles onSnapshotOpened and onSnapshotConflict, and
 * ResultHolderCallback adds deliverResult.
 */
package games.snapshot;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;

import contents.ContentsHandle;
import players.PlayerSnapshotSource;

public class SnapshotCallbacks extends SnapshotCallbacksBase {

    @Override
    public void onDataLoaded(DataHolder dataHolder) {}

    @Override
    public void onDataUpdated(DataHolder dataHolder) {}

    @Override
    public void onSourceLoaded(int statusCode, PlayerSnapshotSource source) {}

    @Override
    public void onDataReceived(DataHolder dataHolder) {}

    @Override
    public void onDataChanged(DataHolder dataHolder) {}

    @Override
    public void onDataAvailable(DataHolder dataHolder) {}

    @Override
    public void onDataReady(DataHolder dataHolder) {}

    @Override
    public void onIdResult(int statusCode, String value) {}

    @Override
    public void onStatus(int statusCode) {}

    @Override
    public void onBundleResult(int statusCode, Bundle bundle) {}

    @Override
    public void onDataReturned(DataHolder dataHolder) {}

    @Override
    public void onDataResult(DataHolder dataHolder) {}

    /**
     * A conflict reply carries metadata rows plus three contents handles: the current, the
     * conflicting and the resolution contents.
     */
    @Override
    public void onSnapshotConflict(DataHolder dataHolder, String conflictId, ContentsHandle contents, ContentsHandle conflictingContents, ContentsHandle resolutionContents) {}

    @Override
    public void onDataDelivered(DataHolder dataHolder) {}

    @Override
    public void onDataPairLoaded(DataHolder dataHolder, DataHolder otherDataHolder) {}

    /**
     * Empty here, so a commit reply sent to a callback that does not override this leaves that
     * callback's task pending.
     */
    @Override
    public void onSnapshotCommitted(DataHolder dataHolder) {}

    @Override
    public void onSnapshotOpened(DataHolder dataHolder, ContentsHandle contents) {}

    @Override
    public void onDataFetched(DataHolder dataHolder) {}

    @Override
    public void onStringResult(int statusCode, String value) {}

    @Override
    public void onFlagResult(int statusCode, boolean flag) {}

    @Override
    public void onComplete() {}
}
