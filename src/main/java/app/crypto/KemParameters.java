/*
 * Builds six parameter sets at class load, in pairs that share the same n, d and b: 640/15/2,
 * 976/16/3 and 1344/16/4.
 */
package app.crypto;

import pf.KemRandom;

/**
 * Static KEM parameter sets for the 640, 976 and 1344 levels.
 */
public final class KemParameters {
    public static final KemParameters Set640Primary;
    public static final KemParameters Set640Alternate;
    public static final KemParameters Set976Primary;
    public static final KemParameters Set976Alternate;
    public static final KemParameters Set1344Primary;
    public static final KemParameters Set1344Alternate;

    static {
        new KemRandom(128);
        Set640Primary = new KemParameters(640, 15, 2);
        new KemRandom(128);
        Set640Alternate = new KemParameters(640, 15, 2);
        new KemRandom(256);
        Set976Primary = new KemParameters(976, 16, 3);
        new KemRandom(256);
        Set976Alternate = new KemParameters(976, 16, 3);
        new KemRandom(256);
        Set1344Primary = new KemParameters(1344, 16, 4);
        new KemRandom(256);
        Set1344Alternate = new KemParameters(1344, 16, 4);
    }

    /** Derived sizes are computed but not stored. */
    public KemParameters(int n, int d, int b) {
        // For 640/15/2 these give seedBytes 2*64/8 = 16, matrixBytes 640*15 = 9600 and vectorBytes
        // 15*64/8 = 120; multiplying by 8 and then dividing by 8 leaves n*d for the sizes shown.
        int seedBytes = b * 64 / 8;
        int matrixBytes = n * d * 8 / 8;
        int vectorBytes = d * 64 / 8;
    }
}
