/*
 * Stores the four basis arrays f, g, F and G of a Falcon private key, each passed through c_2.h
 * first, and hands true and the parameter set to the superclass.
 */
package crypto.falcon;

import app.util2.c_2;

public final class FalconPrivateKeyParameters extends ig.a
{
    public final byte[] basisF;
    public final byte[] basisG;
    public final byte[] basisBigF;
    public final byte[] basisBigG;

    public FalconPrivateKeyParameters(FalconParameters parameters, byte[] basisF, byte[] basisG, byte[] basisBigF, byte[] basisBigG)
    {
        super(true, parameters);

        this.basisF = c_2.h(basisF);
        this.basisG = c_2.h(basisG);
        this.basisBigF = c_2.h(basisBigF);
        this.basisBigG = c_2.h(basisBigG);
    }
}
