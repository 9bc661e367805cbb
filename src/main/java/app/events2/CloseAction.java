/*
 * Player command that carries one flag; two CloseActions are equal exactly when their
 * isClearHistory values match, and hashCode and toString depend on that flag alone.
 */
package app.events2;

/**
 * Close command.
 *
 * @param isClearHistory Whether history should be cleared.
 */
public final class CloseAction implements PlayerAction {
    public final boolean isClearHistory;

    public CloseAction(boolean isClearHistory) {
        this.isClearHistory = isClearHistory;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CloseAction)) return false;

        CloseAction other = (CloseAction) o;
        return isClearHistory == other.isClearHistory;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so it stays consistent with
        // equals.
        return Boolean.hashCode(isClearHistory);
    }

    @Override
    public final String toString() {
        return "Close(isClearHistory=" + isClearHistory + ")";
    }
}
