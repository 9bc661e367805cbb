/*
 * Singleton device model reporting generation 2, a fixed product code and a USB connection. equals
 * matches any Dory, and hashCode is a fixed constant, which keeps the two consistent.
 */
package app.remote;

import org.nortador.nemo.rcu.RcuConnection;

public final class Dory implements DeviceModel {
    public static final Dory INSTANCE;
    private static final int generation = 2;
    private static final int productCode = 13974;
    private static final RcuConnection usbConnection;

    static {
        // The constructor does no work, so creating INSTANCE before usbConnection is assigned does
        // not read any field early.
        Dory dory = new Dory();
        INSTANCE = dory;
        usbConnection = RcuConnection.USB;
    }

    @Override
    public final RcuConnection connectionType() {
        return usbConnection;
    }

    @Override
    public final int generation() {
        return generation;
    }

    @Override
    public final int productCode() {
        return productCode;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof Dory;
    }

    public final int hashCode() {
        return -1880245421;
    }

    public final String toString() {
        return "Dory";
    }
}
