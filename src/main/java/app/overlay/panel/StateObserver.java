package app.overlay.panel;

/**
 * What the overlay panel reports to its host besides the profile's clicks: the page its
 * backgrounds moved to.
 */
public interface StateObserver extends StateObserverBase {
    void setPage(int index);
}
