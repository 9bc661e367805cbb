/*
 * Ordinal-to-case table for switches on EngineState. Only NOT_INITIALIZED (1) and EXPLICIT_ENGINE
 * (2) get case numbers, so INITIALIZED and EXPLICIT_CONFIG map to 0 and reach only a default
 * branch.
 */
package net.obverel;

public abstract class EngineStateMapping {
    // Maps EngineState ordinals to switch case numbers.
    public static final int[] $SwitchMap$net$engine$EngineState;

    static {
        int[] mapping = new int[EngineState.values().length];
        try {
            mapping[EngineState.NOT_INITIALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EngineState.EXPLICIT_ENGINE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$net$engine$EngineState = mapping;
    }
}
