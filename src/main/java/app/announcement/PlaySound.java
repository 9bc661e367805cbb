/*
 * Stateless dialog effect: every PlaySound equals every other, and hashCode comes from the
 * R.raw.chime_error resource id, so equal instances hash alike.
 */
package app.announcement;

import org.nortador.nemo.R;

/** Plays the error chime raw resource. */
public final class PlaySound implements DialogEffect {

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlaySound)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(R.raw.chime_error);
    }

    @Override
    public final String toString() {
        return "Play(rawResId=2131820544)";
    }
}
