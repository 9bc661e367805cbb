/*
 * Gives, per AvatarState ordinal, a case number for two disambiguation states and three visibility
 * states: suggestion disambiguation 1, response disambiguation 2, visible 3, half hidden 4, hidden
 * 5. Other states stay 0, so AVATAR_HIDDEN at ordinal 0 reads 5 while USER_TRANSCRIPT at ordinal 6
 * reads 0.
 */
package app.avatar;

public abstract class DisambiguationVisibilitySwitchMap {
    public static final int[] indexes;

    static {
        int[] mapping = new int[AvatarState.values().length];

        try {
            mapping[AvatarState.AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.USER_NORTADOR_RESPONSE_DISAMBIGUATION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.AVATAR_VISIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.AVATAR_HALF_HIDDEN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.AVATAR_HIDDEN.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        indexes = mapping;
    }
}
