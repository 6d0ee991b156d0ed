package games.snapshot;

import android.os.Binder;

/**
 * Base of the callbacks the games service calls back through.
 */
public class SnapshotCallbackBase extends Binder {
}
