/*
 * Adapts ConnectionHelper's reset to the GamesClientImpl given at construction, handing every
 * reset straight to that client's flushService.
 */
package games.snapshot;

import gamesinternal.ConnectionHelper;

/**
 * Resets the session by flushing what the client has queued at the service.
 */
final class ConnectionCallbackImpl extends ConnectionHelper {
    private final GamesClientImpl client;

    ConnectionCallbackImpl(GamesClientImpl client) {
        this.client = client;
    }

    @Override
    public void reset() {
        client.flushService();
    }
}
