package gamesinternal;

/** Stand-in for Play Games' session helper: reset when the client disconnects or signs out. */
public abstract class ConnectionHelper {
	public abstract void reset();
}
