/*
 * Lookup array built at class load so that a switch on ReactionState can use ordinals. INITIAL,
 * LIKE and DISLIKE map to case numbers 1, 2 and 3.
 */
package app.overlay.panel;

import app.model.ReactionState;

// Switch table mapping ReactionState ordinals to case indices.
public abstract class ReactionMap {
    public static final int[] $SwitchMap$app$model$ReactionState;

    static {
        int[] mapping = new int[ReactionState.values().length];
        // A separate try block around each constant lets the table still load if one of them is
        // absent at runtime, and that constant's slot then stays 0.
        try {
            mapping[ReactionState.INITIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionState.LIKE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReactionState.DISLIKE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$ReactionState = mapping;
    }
}
