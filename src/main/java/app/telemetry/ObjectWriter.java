/*
 * A Writer subtype that adds no members of its own.
 */
package app.telemetry;

public interface ObjectWriter extends Writer {
}
