/*
 * Presents key parameters as a standard Java PrivateKey. Equality and hashing both look only at
 * the key bytes in keyInfo. The algorithm name comes from the parameter set's name, and the
 * encoded form is built from keyInfo together with algorithmId.
 */
package app.keys;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import keyparams.PrivateKeyParameters;

import app.credentials.CredentialUtils;

import encoding.AlgorithmId;

import text.NameFormat;

import app.util2.ResultKt;

public final class EncodedPrivateKey implements PrivateKey, Key {
    /**
     * Transient, so Java serialization leaves both fields out and a deserialized key has them
     * null.
     */
    public transient PrivateKeyParameters keyInfo;
    public transient AlgorithmId algorithmId;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof EncodedPrivateKey) {
            EncodedPrivateKey that = (EncodedPrivateKey) obj;
            // Two keys with the same key bytes are equal even when their algorithmId values
            // differ.
            return Arrays.equals(ResultKt.copyOf(this.keyInfo.keyData), ResultKt.copyOf(that.keyInfo.keyData));
        }

        return false;
    }

    @Override
    public final String getAlgorithm() {
        return NameFormat.format(((keyparams.ParameterSet) keyInfo.parameterSet).name);
    }

    @Override
    public final byte[] getEncoded() {
        try {
            // An IOException while encoding gives null rather than an exception, so callers must
            // check for null.
            return CredentialUtils.encodeKeyInfo(keyInfo, algorithmId).getEncoded();
        } catch (IOException ex) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        // Uses only keyData, like equals, so equal keys produce the same hash.
        return ResultKt.hashOf(ResultKt.copyOf(keyInfo.keyData));
    }
}
