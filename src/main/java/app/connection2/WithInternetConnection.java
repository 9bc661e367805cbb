/*
 * Singleton ConnectivityState for a device with internet, returned by
 * ConnectivityMonitor.currentState.
 */
package app.connection2;

public final class WithInternetConnection extends ConnectivityState {
    public static final WithInternetConnection INSTANCE = new WithInternetConnection();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WithInternetConnection)) {
            return false;
        }
        WithInternetConnection withInternetConnection = (WithInternetConnection) obj;
        // Any two WithInternetConnection objects are equal, consistent with the constant hashCode,
        // so comparisons stay correct even without INSTANCE.
        return true;
    }

    @Override
    public final int hashCode() {
        return 1270584662;
    }

    @Override
    public final String toString() {
        return "WithInternetConnection";
    }
}
