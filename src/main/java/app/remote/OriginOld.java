/*
 * Singleton device model with its own generation number and product code, connected over USB.
 * Equality is decided by type alone, and hashCode returns a fixed constant.
 */
package app.remote;

import org.nortador.nemo.rcu.RcuConnection;

public final class OriginOld implements DeviceModel {
    public static final OriginOld INSTANCE;
    private static final int generation = 34844;
    private static final int productCode = 9354;
    private static final RcuConnection usbConnection;

    static {
        // The constructor touches no fields, so the order of the two static assignments does not
        // matter to it.
        OriginOld originOld = new OriginOld();
        INSTANCE = originOld;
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
        return other instanceof OriginOld;
    }

    public final int hashCode() {
        return -1513015680;
    }

    public final String toString() {
        return "OriginOld";
    }
}
