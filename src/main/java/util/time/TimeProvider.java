/*
 * Declares a single source of the current time as a long.
 */
package util.time;

public interface TimeProvider {
    public abstract long now();
}
