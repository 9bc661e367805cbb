/*
 * Maps ValueType ordinals to switch case numbers: Unknown gets 1 and every other constant gets 0.
 */
package app.util;

import app.model.ValueType;

public abstract class SwitchMapHolder {

    public static final int[] $SwitchMap$app$model$ValueType;

    static {
        int[] ordinals = new int[ValueType.values().length];
        // Guarded so that the table still builds and that slot stays 0.
        try {
            ordinals[ValueType.Unknown.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
        $SwitchMap$app$model$ValueType = ordinals;
    }
}
