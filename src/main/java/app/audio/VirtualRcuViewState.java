package app.audio;

/**
 * Has no fields, so every instance equals every other and all share one constant hash code.
 */
public final class VirtualRcuViewState {
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VirtualRcuViewState)) return false;
        // Since we have no properties, all instances are equal
        return true;
    }

    @Override
    public int hashCode() {
        // With no properties, all instances have the same hash code
        // Using Boolean.hashCode(false) as a constant to maintain hashcode() contract
        return Boolean.hashCode(false);
    }

    @Override
    public String toString() {
        return "VirtualRcuViewState(visible=false)";
    }
}
