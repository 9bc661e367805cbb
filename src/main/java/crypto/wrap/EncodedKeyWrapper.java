/*
 * Delegates encoding, equality and hashing to the held encodedKey, so two wrappers are equal
 * exactly when their keys are equal.
 */
package crypto.wrap;

import java.io.IOException;
import java.io.Serializable;

public final class EncodedKeyWrapper implements sh.b_2, Serializable
{
    /**
     * Transient and not assigned here; while it is null, getEncoded, hashCode and equals against
     * another wrapper throw NullPointerException.
     */
    public transient kf.d encodedKey;

    @Override
    public boolean equals(final Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof EncodedKeyWrapper))
        {
            return false;
        }

        final EncodedKeyWrapper encodedKeyWrapper = (EncodedKeyWrapper)o;

        return this.encodedKey.equals(encodedKeyWrapper.encodedKey);
    }

    @Override
    public byte[] getEncoded() throws IOException
    {
        return encodedKey.getEncoded();
    }

    @Override
    public int hashCode()
    {
        return this.encodedKey.hashCode();
    }
}
