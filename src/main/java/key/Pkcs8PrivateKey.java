/*
 * Presents private key parameters and attributes as a java.security.PrivateKey in PKCS#8 format.
 * equals and hashCode depend only on the key bytes from params.keyData, so attributes never affect
 * them. getEncoded rebuilds the encoding on each call through CredentialUtils.encodeKeyInfo and
 * returns null if that throws IOException.
 */
package key;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import app.credentials.CredentialUtils;

import encoding.AttributeSet;

import app.util2.ResultKt;

import algorithms.AlgorithmNames;

import params.KeyParameterSpec;
import params.PrivateKeyParams;

public final class Pkcs8PrivateKey implements PrivateKey, Key {

    /**
     * No constructor assigns this, so it must be set before hashCode, getAlgorithm, getEncoded or
     * equals against another instance runs.
     */
    public transient PrivateKeyParams params;

    public transient AttributeSet attributes;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Pkcs8PrivateKey) {
            return Arrays.equals(ResultKt.keyBytes(this.params.keyData), ResultKt.keyBytes(((Pkcs8PrivateKey) obj).params.keyData));
        }
        return false;
    }

    @Override // java.security.Key
    public String getAlgorithm() {
        // The cast requires params.parameters to be a KeyParameterSpec; any other type throws
        // ClassCastException.
        return AlgorithmNames.getName(((KeyParameterSpec) this.params.parameters).identifier);
    }

    @Override // java.security.Key
    public byte[] getEncoded() {
        try {
            return CredentialUtils.encodeKeyInfo(this.params, this.attributes).getEncoded();
        } catch (IOException unused) {
            return null;
        }
    }

    @Override // java.security.Key
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public int hashCode() {
        return ResultKt.hashBytes(ResultKt.keyBytes(this.params.keyData));
    }
}
