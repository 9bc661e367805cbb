/*
 * Abstract base with no members, extended by WithInternetConnection and WithoutInternetConnection.
 */
package app.connection2;

public abstract class ConnectivityState extends ViewFactory {
}
