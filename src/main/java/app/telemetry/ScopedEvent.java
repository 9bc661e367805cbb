/*
 * A Source subtype that adds no members of its own.
 */
package app.telemetry;

public interface ScopedEvent extends Source {
}
