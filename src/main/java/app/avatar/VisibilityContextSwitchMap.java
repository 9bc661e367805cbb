/*
 * Numbers the three visibility states and the contextual suggestion by AvatarState ordinal:
 * visible 1, half hidden 2, hidden 3, AVATAR_CONTEXTUAL_SUGGESTION 4. The numbers follow
 * assignment order, not ordinal order, so AVATAR_HIDDEN at ordinal 0 reads 3; unlisted states read
 * 0.
 */
package app.avatar;

public abstract class VisibilityContextSwitchMap {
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
            mapping[AvatarState.AVATAR_HIDDEN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.AVATAR_CONTEXTUAL_SUGGESTION.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        indexes = mapping;
    }
}
