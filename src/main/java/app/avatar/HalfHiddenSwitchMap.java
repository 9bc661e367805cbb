/*
 * Marks only AVATAR_HALF_HIDDEN, ordinal 1, with case number 1; every other AvatarState slot holds
 * 0.
 */
package app.avatar;

public abstract class HalfHiddenSwitchMap {
    public static final int[] indexes;

    static {
        int[] mapping = new int[AvatarState.values().length];

        try {
            mapping[AvatarState.AVATAR_HALF_HIDDEN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        indexes = mapping;
    }
}
