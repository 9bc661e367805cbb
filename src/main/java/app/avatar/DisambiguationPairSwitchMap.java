/*
 * Maps AvatarState ordinals to case numbers for the two disambiguation states, suggestion 1 and
 * response 2; every other state reads 0.
 */
package app.avatar;

public abstract class DisambiguationPairSwitchMap {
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
