/*
 * Switch table from HeaderIndexingMode ordinal to case number: INCREMENTAL 1, NONE 2, NEVER 3,
 * sized to values().length.
 */
package app.netty.http2;

// Maps HeaderIndexingMode constants to switch case labels.
public abstract class HeaderIndexingModeMap {
    public static final int[] $SwitchMap$app$netty$http2$HeaderIndexingMode = new int[HeaderIndexingMode.values().length];

    static {
        // A NoSuchFieldError for a constant missing at run time is swallowed. Its slot, like any
        // unlisted ordinal, stays 0 and matches no case.
        try {
            $SwitchMap$app$netty$http2$HeaderIndexingMode[HeaderIndexingMode.INCREMENTAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$netty$http2$HeaderIndexingMode[HeaderIndexingMode.NONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$netty$http2$HeaderIndexingMode[HeaderIndexingMode.NEVER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
