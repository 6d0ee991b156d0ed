/*
 * Keeps the ClientCallback it was built with, inside a SnapshotCallbacks binder that GamesService
 * calls can carry.
 */
package games.snapshot;

import gamesinternal.ClientCallback;

/**
 * Registered with the service once connected; carries the popup info the connection was made with.
 */
final class ConnectedCallback extends SnapshotCallbacks {
    private final ClientCallback clientCallback;

    ConnectedCallback(ClientCallback clientCallback) {
        this.clientCallback = clientCallback;
    }
}
