/*
 * Serves as the result holder for a sign-out. setResult and setFailedResult both call
 * onSignOutComplete and ignore the status, so the callbacks cannot tell a failed sign-out from a
 * good one.
 */
package games.snapshot;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Tells the sign-out callbacks that sign-out is complete, whatever status the service gives.
 */
final class SignOutCallbackAdapter implements BaseImplementation.ResultHolder<Status> {
    private final BaseGmsClient.SignOutCallbacks callbacks;

    SignOutCallbackAdapter(BaseGmsClient.SignOutCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void setResult(Status status) {
        callbacks.onSignOutComplete();
    }

    @Override
    public void setFailedResult(Status status) {
        callbacks.onSignOutComplete();
    }
}
