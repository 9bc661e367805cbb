/*
 * Fixed parameter sets, each keeping a name and an integer code. The three instances are built
 * once in the static block.
 */
package crypto.keyparams;

public final class BikeParameters
{
    public static final BikeParameters BIKE128;
    public static final BikeParameters BIKE192;
    public static final BikeParameters BIKE256;
    public final String name;
    public final int code;
    
    public BikeParameters(final String name, final int code, final int weight) {
        this.name = name;
        this.code = code;
        final int halfWeight = weight / 2;
        new io.sentry.android.core.internal.threaddump.b_2(code);
    }
    
    static {
        // The constructor arguments are name, code, then weight. Weight is not stored as a field.
        BIKE128 = new BikeParameters("bike128", 12323, 142);
        BIKE192 = new BikeParameters("bike192", 24659, 206);
        BIKE256 = new BikeParameters("bike256", 40973, 274);
    }
}
