/*
 * Empty subclass of SnapshotCallbackBase; adds no behaviour of its own.
 */
package games.snapshot;

public class SnapshotCallbackAdapter extends SnapshotCallbackBase {
}
