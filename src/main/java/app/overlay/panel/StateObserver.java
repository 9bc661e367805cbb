package app.overlay.panel;

/**
 * Adds no members and exists only as a StateObserverBase subtype.
 */
public interface StateObserver extends StateObserverBase {
}
