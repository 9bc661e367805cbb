/*
 * The three RCU pairing states: not paired, paired but not connected, and connected.
 */
package app.connection2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PairingState {
    NotPaired,
    NotConnected,
    Connected;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * True only for Connected, so NotPaired and NotConnected both read as disconnected.
     */
    public final boolean isConnected() {
        return this == Connected;
    }
}
