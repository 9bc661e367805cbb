/*
 * Marker interface with no members, implemented by PairingRepository.
 */
package app.connection2;

public interface PairingController {
}
