/*
 * Builds Falcon keys from decoded PKCS#8 private-key info and X.509 public-key info. It wraps the
 * decoded parameters in a Pkcs8PrivateKey or X509PublicKey and takes the algorithm name from the
 * parameter set. The factory exports and translates only those two wrapper types, and each one
 * only to its matching encoded key spec. The accepted OID set is built once, statically, and
 * handed to the base class by every constructor call.
 */
package keys;

import pkcs.PrivateKeyInfo;

import app.launcher.PanelVisibilityUtils;

import crypto.falcon.FalconParameters;
import crypto.falcon.FalconPrivateKeyParameters;
import crypto.falcon.FalconPublicKeyParameters;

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

import x509.PublicKeyInfo;

import provider.BaseKeyFactory;

import oids.FalconOids;

import strings.NameEncoder;

import decoders.FalconPublicKeyDecoder;

public final class KeyFactoryImpl extends BaseKeyFactory {
    /**
     * Filled by the static block before any instance exists, and shared by all instances as the
     * OID set passed to the base factory.
     */
    public static final HashSet supportedOids;

    static {
        supportedOids = new HashSet<>();
        supportedOids.add(FalconOids.PRIMARY_OID);
        supportedOids.add(FalconOids.SECONDARY_OID);
    }

    public KeyFactoryImpl() {
        super(supportedOids);
    }

    @Override
    public PrivateKey generatePrivate(PrivateKeyInfo info) throws IOException {
        Pkcs8PrivateKey ret = new Pkcs8PrivateKey();
        FalconPrivateKeyParameters falconKeyInfo =
                (FalconPrivateKeyParameters) PanelVisibilityUtils.createKey(info);
        // The attributes must be set before the key is first encoded, because Pkcs8PrivateKey
        // builds and caches its encoding from keyInfo plus attributes.
        ret.attributes = info.attributes;
        ret.keyInfo = falconKeyInfo;
        // The parameters field is cast to FalconParameters, and its name, passed through
        // NameEncoder, becomes the value getAlgorithm returns.
        ret.algorithm = NameEncoder.encode(((FalconParameters) falconKeyInfo.parameters).name);
        return ret;
    }

    @Override
    public PublicKey generatePublic(PublicKeyInfo info) throws IOException {
        X509PublicKey ret = new X509PublicKey();
        FalconPublicKeyParameters falconKeyInfo = (FalconPublicKeyParameters) FalconPublicKeyDecoder.decode(info);
        ret.keyInfo = falconKeyInfo;
        ret.algorithm = NameEncoder.encode(((FalconParameters) falconKeyInfo.parameters).name);
        return ret;
    }

    @Override
    public KeySpec engineGetKeySpec(Key key, Class keySpecClass) throws InvalidKeySpecException {
        // isAssignableFrom accepts the exact spec class or a subclass of it. A matching key type
        // asked for any other spec falls through to the unknown-specification exception at the
        // end.
        if (key instanceof Pkcs8PrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else if (key instanceof X509PublicKey) {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        } else {
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }
        throw new InvalidKeySpecException("Unknown key specification: " + keySpecClass + ".");
    }

    @Override
    public Key engineTranslateKey(Key key) throws InvalidKeyException {
        // A key is returned unchanged only if it is already one of this factory's two classes, and
        // every other key class is rejected rather than converted.
        if (key instanceof Pkcs8PrivateKey || key instanceof X509PublicKey) return key;
        throw new InvalidKeyException("Unsupported key type");
    }

}
