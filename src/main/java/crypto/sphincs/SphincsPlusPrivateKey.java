/*
 * Exposes SPHINCS+ private key parameters through the JCA PrivateKey interface: a fixed algorithm
 * name, PKCS#8 format, an encoding that q.r builds from keyParams and algId, and equality and
 * hashing that both use keyParams.getEncoded().
 */
package crypto.sphincs;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import app.credentials.q;

import oe.x_2;

import app.util2.c_2;

import xg.d;

/**
 * a SPHINCS+ private key
 */
public final class SphincsPlusPrivateKey implements PrivateKey, Key {
    public transient d keyParams;
    public transient x_2 algId;

    @Override
    public final String getAlgorithm() {
        return "SPHINCS+";
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return q.r(this.keyParams, this.algId).getEncoded();
        } catch (final IOException e) {
            // An IOException while encoding yields null instead of an exception, which the Key
            // contract permits for keys without an encoding.
            return null;
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof SphincsPlusPrivateKey) {
            SphincsPlusPrivateKey k = (SphincsPlusPrivateKey) o;

            // Compares only the encoded parameter bytes, so two keys with equal encodings are
            // equal even when their algId fields differ.
            return Arrays.equals(this.keyParams.getEncoded(), k.keyParams.getEncoded());
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return c_2.J(this.keyParams.getEncoded());
    }
}
