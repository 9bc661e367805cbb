/*
 * Falcon private key whose PKCS#8 encoding is built from keyInfo and attributes on the first
 * getEncoded call and then cached. equals and hashCode both work on the content of that encoding,
 * so they agree with each other.
 */
package keys;

import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import app.model.SharedHelpers;
import app.util2.ResultKt;
import asn1.Attributes;
import crypto.falcon.FalconPrivateKeyParameters;

public final class Pkcs8PrivateKey implements PrivateKey, Key {
    /**
     * Null until the first getEncoded call. After that, changing keyInfo or attributes no longer
     * changes what getEncoded or equals see.
     */
    public transient byte[] encoded;
    public transient Attributes attributes;
    public transient String algorithm;
    public transient FalconPrivateKeyParameters keyInfo;

    // implement custom equals() and use Arrays.equals() to compare contents

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (other instanceof  Pkcs8PrivateKey) {
            Pkcs8PrivateKey casted = (Pkcs8PrivateKey)other;
            // Both sides are encoded on demand here, so two keys built from equal parameters
            // compare equal even if neither was encoded before.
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
        if (encoded == null) encoded = SharedHelpers.encodePrivateKey(keyInfo, attributes);
        return ResultKt.copyOf(encoded);
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public int hashCode() {
        return ResultKt.contentHash(getEncoded());
    }
}
