/*
 * Attaches suppressed to error by looking up Throwable.addSuppressed through reflection; any
 * failure is ignored and error is left unchanged.
 */
package games.snapshot;

public final class SuppressedExceptions {
	public static void addSuppressed(Throwable error, Throwable suppressed) {
		try {
			Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class}).invoke(error, new Object[]{suppressed});
		}
		catch (Exception e) {

		}
	}
}
