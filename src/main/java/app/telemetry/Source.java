/*
 * Exposes a name, an int size and a long timestamp.
 */
package app.telemetry;

public interface Source {
    String getName();

    int size();

    long getTimestamp();
}
