/*
 * Maps five AvatarState constants by ordinal to case numbers 1 to 5 for one switch, and leaves
 * every other state at 0. A constant missing at run time is skipped through the caught
 * NoSuchFieldError.
 */
package app.ui2;

import app.avatar.AvatarState;

/**
 * Ordinal lookup table for switches over {@link AvatarState}.
 */
public abstract class AvatarStateMapI {
    public static final int[] $SwitchMap$app$overlay$AvatarState;

    static {
        int[] map = new int[AvatarState.values().length];
        try {
            map[AvatarState.AVATAR_HIDDEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.AVATAR_HALF_HIDDEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.AVATAR_VISIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.AVATAR_LISTENING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // USER_TRANSCRIPT gets 5 here but 8 in AvatarStateMapB, because each table numbers
            // only its own cases.
            map[AvatarState.USER_TRANSCRIPT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$overlay$AvatarState = map;
    }
}
