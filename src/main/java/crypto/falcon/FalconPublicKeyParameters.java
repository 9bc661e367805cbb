/*
 * Carries a publicKey byte array that stays null until it is set from outside.
 */
package crypto.falcon;

public final class FalconPublicKeyParameters extends ig.a
{
    public byte[] publicKey;

    public FalconPublicKeyParameters(final boolean isPrivate, final Object parameters)
    {
        super(isPrivate, parameters);
    }
}
