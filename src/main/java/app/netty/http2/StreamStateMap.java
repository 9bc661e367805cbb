/*
 * Switch table from StreamState ordinal to case number: IDLE 1 and IN_PROGRESS 2. Other ordinals
 * stay 0, as does any constant missing at run time, whose NoSuchFieldError is swallowed.
 */
package app.netty.http2;

// Maps StreamState constants to switch case labels.
public abstract class StreamStateMap {
    public static final int[] $SwitchMap$app$netty$http2$StreamState = new int[StreamState.values().length];

    static {
        try {
            $SwitchMap$app$netty$http2$StreamState[StreamState.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$netty$http2$StreamState[StreamState.IN_PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
