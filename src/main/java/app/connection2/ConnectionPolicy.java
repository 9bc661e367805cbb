/*
 * Marker interface with no members, implemented by ConnectionSource.
 */
package app.connection2;

public interface ConnectionPolicy {
}
