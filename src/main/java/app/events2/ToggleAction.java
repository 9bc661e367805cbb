/*
 * Player command whose only constructor always sets isClearHistory to true.
 */
package app.events2;

/**
 * Toggle command.
 *
 * @param isClearHistory Always true.
 */
public final class ToggleAction implements PlayerAction {
    public final boolean isClearHistory;

    public ToggleAction() {
        this.isClearHistory = true;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ToggleAction)) return false;

        ToggleAction other = (ToggleAction) o;
        // Because the flag is always true, every ToggleAction equals every other and all of them
        // hash to Boolean.hashCode(true), which is 1231.
        return isClearHistory == other.isClearHistory;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(isClearHistory);
    }

    @Override
    public final String toString() {
        return "Toggle(isClearHistory=" + isClearHistory + ")";
    }
}
