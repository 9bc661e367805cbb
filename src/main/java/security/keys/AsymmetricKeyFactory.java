/*
 * Key factory for PrivateKeyImpl and PublicKeyImpl. Method a builds a private key from an l_2
 * value, and method b builds a public key from a u_2 value; each names its algorithm through d.e.
 * engineGetKeySpec turns these keys back into PKCS8EncodedKeySpec or X509EncodedKeySpec from their
 * encodings.
 */
package security.keys;

import ef.l_2;

import app.launcher.r_2;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;

import kf.u_2;

import sh.d;

public final class AsymmetricKeyFactory extends nh.a {
    /**
     * Six identifiers from pe.a, filled once in the static block and passed to the superclass by
     * every instance.
     */
    public static final HashSet SUPPORTED_OIDS;

    static {
        HashSet hashSet = new HashSet();
        SUPPORTED_OIDS = hashSet;
        hashSet.add(pe.a.Y0);
        SUPPORTED_OIDS.add(pe.a.Z0);
        SUPPORTED_OIDS.add(pe.a.a1);
        SUPPORTED_OIDS.add(pe.a.b1);
        SUPPORTED_OIDS.add(pe.a.c1);
        SUPPORTED_OIDS.add(pe.a.d1);
    }

    public AsymmetricKeyFactory() {
        super(SUPPORTED_OIDS);
    }

    @Override
    public final PrivateKey a(l_2 keyInfo) throws IOException {
        PrivateKeyImpl privateKeyImpl = new PrivateKeyImpl();
        // If r_2.B returns something that is not a kg.b_2, this fails with ClassCastException, not
        // IOException.
        kg.b_2 keyParameters = (kg.b_2) r_2.B(keyInfo);
        privateKeyImpl.keyParams = keyInfo.y;
        privateKeyImpl.privateKeyInfo = keyParameters;
        privateKeyImpl.algorithm = d.e(((kg.a) keyParameters.s).b);
        return privateKeyImpl;
    }

    @Override
    public final PublicKey b(u_2 keyInfo) throws IOException {
        PublicKeyImpl publicKeyImpl = new PublicKeyImpl();
        publicKeyImpl.publicKeyInfo = (kg.c_2) yg.c_2.a(keyInfo);
        publicKeyImpl.algorithm = d.e(((kg.a) publicKeyImpl.publicKeyInfo.s).b);
        return publicKeyImpl;
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class cls) throws InvalidKeySpecException {
        boolean z = key instanceof PrivateKeyImpl;
        // isAssignableFrom accepts PKCS8EncodedKeySpec itself or any subclass of it.
        if (z && PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
            return new PKCS8EncodedKeySpec(key.getEncoded());
        }
        if ((key instanceof PublicKeyImpl) && X509EncodedKeySpec.class.isAssignableFrom(cls)) {
            return new X509EncodedKeySpec(key.getEncoded());
        }
        // Only foreign key types reach this error. Own keys asked for the other spec, such as a
        // PublicKeyImpl with PKCS8EncodedKeySpec, fall through to the unknown specification error.
        if (!z && !(key instanceof PublicKeyImpl)) {
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }
        throw new InvalidKeySpecException("Unknown key specification: " + cls + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Own keys are returned as the same object without re-encoding, and every other key type
        // is rejected.
        if ((key instanceof PrivateKeyImpl) || (key instanceof PublicKeyImpl)) {
            return key;
        }
        throw new InvalidKeyException("Unsupported key type");
    }
}
