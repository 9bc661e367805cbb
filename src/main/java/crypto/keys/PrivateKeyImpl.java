/*
 * A private key that reports algorithm "NH" and format PKCS#8. It encodes through CredentialUtils
 * using the stored algorithm set, and both compares and hashes by the key holder's secData short
 * array.
 */
package crypto.keys;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import asn1.ASN1Set;

import app.credentials.CredentialUtils;

import newhope.NHPrivateKeyParameters;

import util.AbstractNameStyle;

public final class PrivateKeyImpl implements Key, PrivateKey {
    /**
     * Both fields are transient, so default Java serialization skips them.
     */
    public transient ASN1Set algorithmId;
    public transient NHPrivateKeyParameters keyHolder;

    public final boolean equals(Object obj) {
        if (!(obj instanceof PrivateKeyImpl)) {
            return false;
        }
        return Arrays.equals(
                AbstractNameStyle.cloneShorts(this.keyHolder.secData),
                AbstractNameStyle.cloneShorts(((PrivateKeyImpl) obj).keyHolder.secData)
        );
    }

    public final String getAlgorithm() {
        return "NH";
    }

    public final byte[] getEncoded() {
        try {
            // Any IOException from encoding makes this method return null instead of throwing.
            return CredentialUtils.encodeKeyInfo(this.keyHolder, this.algorithmId).getEncoded();
        } catch (IOException unused) {
            return null;
        }
    }

    public final String getFormat() {
        return "PKCS#8";
    }

    public final int hashCode() {
        short[] secData = AbstractNameStyle.cloneShorts(this.keyHolder.secData);
        if (secData == null) {
            return 0;
        }
        // The hash starts at length plus 1 and walks from the last element to the first,
        // multiplying by 257 and XOR-ing each value's low 8 bits. For {1, 2}: 3 becomes 3*257 ^ 2
        // = 769, then 769*257 ^ 1 = 197632. Shorts that differ only in their high byte hash the
        // same, while equals tells them apart.
        int length = secData.length;
        int hash = length + 1;
        while (true) {
            length--;
            if (length < 0) {
                return hash;
            }
            hash = (hash * 257) ^ (secData[length] & 255);
        }
    }
}
