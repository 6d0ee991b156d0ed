/*
 * One callback with no arguments, so listeners learn only that the send happened.
 */
package games.snapshot;

/**
 * Told when the popup init info has reached the games service.
 */
public interface GamesEventListener {
    void onInitInfoSent();
}
