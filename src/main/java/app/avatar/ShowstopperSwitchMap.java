/*
 * Sets only AVATAR_SHOWSTOPPER_ERROR, ordinal 15, to 1 in a table of AvatarState ordinals; all
 * other entries stay 0.
 */
package app.avatar;

public abstract class ShowstopperSwitchMap {
    public static final int[] indexes;

    static {
        int[] mapping = new int[AvatarState.values().length];

        try {
            mapping[AvatarState.AVATAR_SHOWSTOPPER_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        indexes = mapping;
    }
}
