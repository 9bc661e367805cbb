package app.connection2;

import app.model.SharedHelpers;
import kotlin.enums.EnumEntries;

public enum PairingState {
    NotPaired,
    NotConnected,
    Connected;

    private static final EnumEntries $ENTRIES = SharedHelpers.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * True only for Connected, while NotPaired and NotConnected both return false.
     */
    public final boolean isConnected() {
        return this == Connected;
    }
}
