/*
 * A non-private key holder whose key object is a BikeParameters set and whose payload is the given
 * bytes passed through cloneBytes.
 */
package crypto.keyparams;

import util.AbstractNameStyle;

public final class ParsedKey extends KeyHolder {
    public final byte[] payload;

    public ParsedKey(BikeParameters bikeParameters, byte[] bytes) {
        super(false, bikeParameters);
        this.payload = AbstractNameStyle.cloneBytes(bytes);
    }
}
