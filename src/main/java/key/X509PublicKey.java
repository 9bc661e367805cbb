/*
 * Presents public key parameters as a java.security.PublicKey in X.509 format. equals and hashCode
 * depend only on the key bytes from params.keyData. getEncoded builds the X.509 structure through
 * ResultKt.toX509Info on each call and returns null if that throws IOException.
 */
package key;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import params.KeyParameterSpec;
import params.PublicKeyParams;

import algorithms.AlgorithmNames;

import app.util2.ResultKt;

public final class X509PublicKey implements PublicKey, Key {

    /**
     * No constructor assigns this, so it must be set before hashCode, getAlgorithm, getEncoded or
     * equals against another instance runs.
     */
    public transient PublicKeyParams params;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof X509PublicKey) {
            return Arrays.equals(ResultKt.keyBytes(this.params.keyData), ResultKt.keyBytes(((X509PublicKey) obj).params.keyData));
        }
        return false;
    }

    @Override // java.security.Key
    public String getAlgorithm() {
        return AlgorithmNames.getName(((KeyParameterSpec) this.params.parameters).identifier);
    }

    @Override // java.security.Key
    public byte[] getEncoded() {
        try {
            return ResultKt.toX509Info(this.params).getEncoded();
        } catch (IOException unused) {
            return null;
        }
    }

    @Override // java.security.Key
    public String getFormat() {
        return "X.509";
    }

    @Override
    public int hashCode() {
        return ResultKt.hashBytes(ResultKt.keyBytes(this.params.keyData));
    }
}
