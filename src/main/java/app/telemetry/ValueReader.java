/*
 * A Source that can also read an Integer or skip a value.
 */
package app.telemetry;

public interface ValueReader extends Source {
    Integer readInt();

    void skipValue();
}
