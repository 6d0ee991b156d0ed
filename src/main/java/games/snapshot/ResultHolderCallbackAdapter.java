/*
 * Answers the service's onComplete by passing a status built from code 0 to deliverResult, for the
 * result holder given at construction.
 */
package games.snapshot;

import com.google.android.gms.common.api.internal.BaseImplementation;

import gamescommon.StatusFactory;

/**
 * Completes the holder with a success status when the service reports completion.
 */
final class ResultHolderCallbackAdapter extends ResultHolderCallback {
    ResultHolderCallbackAdapter(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public void onComplete() {
        deliverResult(StatusFactory.create(0));
    }
}
