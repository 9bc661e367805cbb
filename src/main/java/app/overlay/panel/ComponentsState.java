/*
 * Immutable value pairing an alpha, an enabled flag and a visibility int, with equality and
 * hashing over all three. The constructor takes alpha, enabled and visibility in that order, while
 * equals, hashCode and toString visit them as alpha, visibility and enabled.
 */
package app.overlay.panel;

public final class ComponentsState {
    public final float alphaValue;
    public final boolean enabledValue;
    public final int visibilityValue;

    public ComponentsState(float alphaValue, boolean enabledValue, int visibilityValue) {
        this.alphaValue = alphaValue;
        this.visibilityValue = visibilityValue;
        this.enabledValue = enabledValue;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ComponentsState)) {
            return false;
        }
        ComponentsState componentsState = (ComponentsState) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // how Float.hashCode hashes these values.
        if (Float.compare(this.alphaValue, componentsState.alphaValue) != 0) {
            return false;
        }
        if (this.visibilityValue != componentsState.visibilityValue) {
            return false;
        }
        return this.enabledValue == componentsState.enabledValue;
    }

    public final int hashCode() {
        // For example, alpha 0.0f, visibility 8 and enabled false give (8 + 0 * 31) * 31 + 1237 =
        // 1485, where 1237 is Boolean.hashCode(false).
        return Boolean.hashCode(this.enabledValue) + (Integer.hashCode(this.visibilityValue) + Float.hashCode(this.alphaValue) * 31) * 31;
    }

    public final String toString() {
        return "ComponentsState(alphaValue=" + this.alphaValue + ", visibilityValue=" + this.visibilityValue + ", enabledValue=" + this.enabledValue + ")";
    }
}
