/*
 * Gives AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION, ordinal 5, the number 1 and
 * USER_NORTADOR_RESPONSE_DISAMBIGUATION, ordinal 8, the number 2; all other slots stay 0.
 */
package app.avatar;

public abstract class DisambiguationSwitchMap {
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

        indexes = mapping;
    }
}
