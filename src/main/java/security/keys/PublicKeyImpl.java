/*
 * Public key that holds parsed key info and an algorithm name. Its encoding is made from
 * publicKeyInfo on the first getEncoded call and then cached, and equals and hashCode go by that
 * encoding.
 */
package security.keys;

import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import app.model.p_2;

public final class PublicKeyImpl implements PublicKey, Key {
    public transient String algorithm;
    public transient byte[] encodedKey;
    public transient kg.c_2 publicKeyInfo;

    @Override // java.security.Key
    public final String getAlgorithm() {
        return this.algorithm;
    }

    @Override // java.security.Key
    public final byte[] getEncoded() {
        if (this.encodedKey == null) {
            // Built only while encodedKey is null, so changes to publicKeyInfo after the first
            // call are not reflected.
            this.encodedKey = p_2.u(this.publicKeyInfo);
        }
        return oi.c_2.h(this.encodedKey);
    }

    @Override // java.security.Key
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        return oi.c_2.J(getEncoded());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PublicKeyImpl) {
            // Two separately built keys with the same encoded bytes compare equal.
            return Arrays.equals(getEncoded(), ((PublicKeyImpl) obj).getEncoded());
        }
        return false;
    }
}
