/*
 * Marker interface with no members for firmware events.
 */
package firmware;

public interface FirmwareEvent {
}
