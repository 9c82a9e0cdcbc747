/*
 * Names a single interface that inherits all TypeSystemContext and subtype-checking operations and
 * adds none of its own.
 */
package app.types;

public interface ShotStore extends TypeSystemContext {
}
