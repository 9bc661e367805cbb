package app.model;

/**
 * RCU pairing tutorial screen state.
 *
 * @property currentPageIdx Currently active page index.
 * @property pageCount Total number of pages in the tutorial.
 */
public final class RcuPairTutorial implements ScreenState {
    public final int currentPageIdx;

    /** Total number of pages in the tutorial. */
    public final int pageCount;

    /**
     * Neither argument is validated, not even against the other.
     */
    public RcuPairTutorial(int currentPageIdx, int pageCount) {
        this.currentPageIdx = currentPageIdx;
        this.pageCount = pageCount;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RcuPairTutorial)) return false;

        RcuPairTutorial other = (RcuPairTutorial) o;
        if (this.currentPageIdx != other.currentPageIdx) return false;
        return pageCount == other.pageCount;
    }

    @Override
    public final int hashCode() {
        // For (2, 5) the hash is 2 * 31 + 5 = 67. Order matters: (5, 2) gives 157. Both fields
        // must stay in equals and hashCode together.
        int result = Integer.hashCode(currentPageIdx) * 31;
        return Integer.hashCode(pageCount) + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("RCUPairTutorial(currentPageIdx=").append(currentPageIdx)
                .append(", pageCount=").append(pageCount).append(")").toString();
    }
}
