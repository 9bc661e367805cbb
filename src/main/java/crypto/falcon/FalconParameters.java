/*
 * Names a Falcon parameter set and its degree exponent logN. The two presets use 9 and 10, giving
 * degrees 2^9 = 512 and 2^10 = 1024.
 */
package crypto.falcon;

public final class FalconParameters
{
    public static final FalconParameters FALCON_512 = new FalconParameters("falcon-512", 9);
    public static final FalconParameters FALCON_1024 = new FalconParameters("falcon-1024", 10);

    public final String name;
    public final int logN;

    public FalconParameters(String name, int logN)
    {
        // Rejects any logN outside 1..10, so 10 (degree 1024) is the largest accepted.
        if (logN < 1 || logN > 10)
        {
            throw new IllegalArgumentException("Log N degree should be between 1 and 10");
        }

        this.name = name;
        this.logN = logN;
    }
}
