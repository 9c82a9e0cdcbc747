package util.time;

/**
 * Readings of {@link MonotonicTimeSource} as time marks.
 */
public final class TimeMarks {
	private TimeMarks() {
	}

	public static final class DurationConverter {
		private DurationConverter() {
		}

		/**
		 * A monotonic time mark is its nanosecond reading itself, as kotlin.time's ValueTimeMark
		 * holds it.
		 */
		public static long fromNanos(long nanos) {
			return nanos;
		}
	}
}
