/*
 * Holds a debug flag fixed at false and four per-thread slots created once at class load.
 */
package util.time;

public abstract class DebugState {
	private static final boolean debugEnabled = false;

	private static final ThreadLocal[] lastWatches = new ThreadLocal[4];

	static {
		for (int i = 0; i < 4; i++) lastWatches[i] = new ThreadLocal();
	}

	public static final boolean isDebugEnabled() {
		return debugEnabled;
	}
}
