/*
 * Value type that wraps one integer resource id. equals, hashCode and toString depend on that id
 * alone, so instances with the same id match in sets and in repeat checks.
 */
package backgrounds;

public final class BackgroundResource {
    public final int resId;

    public BackgroundResource(int i) {
        this.resId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BackgroundResource)) {
            return false;
        }
        return this.resId == ((BackgroundResource) obj).resId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.resId);
    }

    @Override
    public final String toString() {
        return "Background(resId=" + this.resId + ")";
    }
}
