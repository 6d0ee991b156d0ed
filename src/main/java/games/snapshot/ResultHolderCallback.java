/*
 * Callback that forwards results to a ResultHolder. The holder is checked non-null at
 * construction, so deliverResult always has a target.
 */
package games.snapshot;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.Preconditions;

class ResultHolderCallback extends SnapshotCallbacks {
    private final BaseImplementation.ResultHolder resultHolder;

    ResultHolderCallback(BaseImplementation.ResultHolder resultHolder) {
        this.resultHolder = Preconditions.checkNotNull(resultHolder, "Holder must not be null");
    }

    /**
     * Passes obj to the holder as is.
     */
    final void deliverResult(Object obj) {
        this.resultHolder.setResult(obj);
    }
}
