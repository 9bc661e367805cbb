package app.overlay.panel;

import app.model.VoteState;

// Switch table mapping ReactionState ordinals to case indices.
public abstract class ReactionMap {
    public static final int[] $SwitchMap$app$model$ReactionState;

    static {
        int[] mapping = new int[VoteState.values().length];
        // Each lookup is guarded, so a missing constant leaves its slot 0 instead of failing class
        // load.
        try {
            mapping[VoteState.INITIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VoteState.LIKE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VoteState.DISLIKE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$ReactionState = mapping;
    }
}
