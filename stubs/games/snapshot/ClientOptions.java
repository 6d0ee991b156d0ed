package games.snapshot;

/** Stand-in for Play Games' internal client options, held by Games.GamesOptions. */
public final class ClientOptions {
}
