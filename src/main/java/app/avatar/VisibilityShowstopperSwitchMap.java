/*
 * Numbers four AvatarStates by ordinal: visible 1, hidden 2, half hidden 3,
 * AVATAR_SHOWSTOPPER_ERROR 4, with all other slots 0. Hidden and half hidden take the reverse
 * numbers of VisibilityContextSwitchMap, so a case number means something only within its own
 * table.
 */
package app.avatar;

public abstract class VisibilityShowstopperSwitchMap {
    public static final int[] indexes;

    static {
        int[] mapping = new int[AvatarState.values().length];

        try {
            mapping[AvatarState.AVATAR_VISIBLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.AVATAR_HIDDEN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.AVATAR_HALF_HIDDEN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.AVATAR_SHOWSTOPPER_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        indexes = mapping;
    }
}
