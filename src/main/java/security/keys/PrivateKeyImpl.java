/*
 * Private key that holds its parsed parameters and an algorithm name. The encoding is built from
 * privateKeyInfo and keyParams on the first getEncoded call and then cached, and equals and
 * hashCode compare that encoding.
 */
package security.keys;

import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import app.model.p_2;

import oe.x_2;

public final class PrivateKeyImpl implements PrivateKey, Key {
    /**
     * All fields are transient, so default Java serialization writes none of them.
     */
    public transient String algorithm;
    public transient byte[] encodedKey;
    public transient x_2 keyParams;
    public transient kg.b_2 privateKeyInfo;

    @Override // java.security.Key
    public final String getAlgorithm() {
        return this.algorithm;
    }

    @Override // java.security.Key
    public final byte[] getEncoded() {
        if (this.encodedKey == null) {
            // Computed once, so later changes to privateKeyInfo or keyParams leave the cached
            // bytes as they are.
            this.encodedKey = p_2.t(this.privateKeyInfo, this.keyParams);
        }
        return oi.c_2.h(this.encodedKey);
    }

    @Override // java.security.Key
    public final String getFormat() {
        return "PKCS#8";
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
        if (obj instanceof PrivateKeyImpl) {
            return Arrays.equals(getEncoded(), ((PrivateKeyImpl) obj).getEncoded());
        }
        return false;
    }
}
