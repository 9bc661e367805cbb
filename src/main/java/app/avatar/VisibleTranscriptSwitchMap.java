/*
 * Numbers four AvatarStates by ordinal: visible 1, half hidden 2, AVATAR_LISTENING 3,
 * USER_TRANSCRIPT 4; every other state, AVATAR_HIDDEN included, reads 0. For example indexes[6],
 * the slot of USER_TRANSCRIPT, holds 4.
 */
package app.avatar;

public abstract class VisibleTranscriptSwitchMap {
    public static final int[] indexes;

    static {
        int[] mapping = new int[AvatarState.values().length];

        try {
            mapping[AvatarState.AVATAR_VISIBLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.AVATAR_HALF_HIDDEN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.AVATAR_LISTENING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.USER_TRANSCRIPT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        indexes = mapping;
    }
}
