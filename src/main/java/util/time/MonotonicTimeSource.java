/*
 * Measures nanoseconds elapsed since this class loaded, using System.nanoTime, and compares marks
 * with Kotlin's saturating long math, so differences clamp instead of overflowing.
 */
package util.time;

import kotlin.time.DurationUnit;
import kotlin.time.LongSaturatedMathKt;

public final class MonotonicTimeSource {
	public static final MonotonicTimeSource instance = new MonotonicTimeSource();

	/**
	 * Captured once at class initialization, and every reading is relative to it.
	 */
	private static final long startNanos = System.nanoTime();

	private MonotonicTimeSource() {
	}

	private final long readNanos() {
		return System.nanoTime() - startNanos;
	}

	public final long durationBetween(long timeMark, long other) {
		return LongSaturatedMathKt.saturatingOriginsDiff(timeMark, other, DurationUnit.NANOSECONDS);
	}

	public long elapsedMillis() {
		return TimeMarks.DurationConverter.fromNanos(readNanos());
	}

	@Override
	public String toString() {
		return "TimeSource(System.nanoTime())";
	}

	public final long elapsedSince(long timeMark) {
		return LongSaturatedMathKt.saturatingDiff(readNanos(), timeMark, DurationUnit.NANOSECONDS);
	}
}
