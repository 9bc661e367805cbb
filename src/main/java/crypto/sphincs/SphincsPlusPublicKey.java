/*
 * Wraps SPHINCS+ public key parameters as a JCA PublicKey with X.509 format and an encoding from
 * c_2.q. Equality and hashing both use the bytes c_2.k builds from keyParams.x.a and
 * keyParams.x.b, so they always agree.
 */
package crypto.sphincs;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import app.util2.c_2;

import sh.d;

import xg.e;

/**
 * a SPHINCS+ public key
 */
public final class SphincsPlusPublicKey implements PublicKey, Key {
    public transient e keyParams;

    @Override
    public final String getAlgorithm() {
        // Appends to "SPHINCS+-" the string d.e gives for the b field of keyParams.s; the cast
        // throws if s is not an xg.c_2.
        return "SPHINCS+-".concat(d.e(((xg.c_2) this.keyParams.s).b));
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return c_2.q(this.keyParams).getEncoded();
        } catch (final IOException e) {
            // An encoding failure returns null instead of throwing.
            return null;
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof SphincsPlusPublicKey) {
            SphincsPlusPublicKey k = (SphincsPlusPublicKey) o;

            return Arrays.equals(c_2.k(this.keyParams.x.a, this.keyParams.x.b),
                    c_2.k(k.keyParams.x.a, k.keyParams.x.b));
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return c_2.J(c_2.k(this.keyParams.x.a, this.keyParams.x.b));
    }
}
