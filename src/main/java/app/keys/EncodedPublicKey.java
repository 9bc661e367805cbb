/*
 * Presents key parameters as a standard Java PublicKey, comparing and hashing by key bytes and
 * encoding them in X.509 form.
 */
package app.keys;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import keyparams.PublicKeyParameters;

import app.util2.ResultKt;

public final class EncodedPublicKey implements PublicKey, Key {
    public transient PublicKeyParameters keyInfo;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }

        if (object instanceof EncodedPublicKey) {
            EncodedPublicKey that = (EncodedPublicKey) object;
            // Compares only the key bytes, so the parameter set plays no part in equality.
            return Arrays.equals(ResultKt.copyOf(this.keyInfo.keyData), ResultKt.copyOf(that.keyInfo.keyData));
        }

        return false;
    }

    @Override
    public final String getAlgorithm() {
        return text.NameFormat.format(((keyparams.ParameterSet) keyInfo.parameterSet).name);
    }

    @Override
    public final byte[] getEncoded() {
        try {
            // An IOException while encoding gives null rather than an exception, so callers must
            // check for null.
            return ResultKt.toPublicKeyInfo(keyInfo).getEncoded();
        } catch (IOException ex) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        // Built from the same bytes as equals, keeping hashCode consistent with it.
        return ResultKt.hashOf(ResultKt.copyOf(keyInfo.keyData));
    }
}
