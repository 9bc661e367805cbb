/*
 * Falcon public key whose X.509 encoding is built from keyInfo on the first getEncoded call and
 * then cached. Both equality and hashing compare the content of that encoding.
 */
package keys;

import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import app.model.SharedHelpers;
import app.util2.ResultKt;
import crypto.falcon.FalconPublicKeyParameters;

public final class X509PublicKey implements PublicKey, Key {
    /**
     * Null until the first getEncoded call. Once set, later changes to keyInfo do not change the
     * encoding or the key's equality.
     */
    public transient byte[] encoded;
    public transient String algorithm;
    public transient FalconPublicKeyParameters keyInfo;

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (other instanceof X509PublicKey) {
            X509PublicKey casted = (X509PublicKey)other;
            // Each side is encoded on demand if it has not been yet, so the comparison is by
            // bytes, not by identity of keyInfo.
            return Arrays.equals(getEncoded(), casted.getEncoded());
        }
        return false;
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public byte[] getEncoded() {
        if (encoded == null) encoded = SharedHelpers.encodePublicKey(keyInfo);
        return ResultKt.copyOf(encoded);
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public int hashCode() {
        return ResultKt.contentHash(getEncoded());
    }
}
