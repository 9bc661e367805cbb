/*
 * Singleton device model with the same product code as Dory but generation 1, over USB. equals
 * matches any Origin, and hashCode returns a constant.
 */
package app.remote;

import org.nortador.nemo.rcu.RcuConnection;

public final class Origin implements DeviceModel {
    public static final Origin INSTANCE;
    private static final int generation = 1;
    private static final int productCode = 13974;
    private static final RcuConnection usbConnection;

    static {
        // INSTANCE is built before usbConnection is set, which is harmless here because the
        // constructor reads nothing.
        Origin origin = new Origin();
        INSTANCE = origin;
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
        return other instanceof Origin;
    }

    public final int hashCode() {
        return 1582791207;
    }

    public final String toString() {
        return "Origin";
    }
}
