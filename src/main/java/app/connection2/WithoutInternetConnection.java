/*
 * Singleton ConnectivityState for a device without internet, which
 * ConnectivityMonitor.currentState returns as its fallback.
 */
package app.connection2;

public final class WithoutInternetConnection extends ConnectivityState {
    public static final WithoutInternetConnection INSTANCE = new WithoutInternetConnection();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WithoutInternetConnection)) {
            return false;
        }
        WithoutInternetConnection withoutInternetConnection = (WithoutInternetConnection) obj;
        // All WithoutInternetConnection objects compare equal, matching the fixed hashCode, so
        // equality never depends on identity.
        return true;
    }

    @Override
    public final int hashCode() {
        return 1175430486;
    }

    @Override
    public final String toString() {
        return "WithoutInternetConnection";
    }
}
