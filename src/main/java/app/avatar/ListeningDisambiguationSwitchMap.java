/*
 * Assigns case numbers by AvatarState ordinal to the listening state and the two disambiguation
 * states: AVATAR_LISTENING 1, suggestion disambiguation 2, response disambiguation 3. So ordinal
 * 8, USER_NORTADOR_RESPONSE_DISAMBIGUATION, reads 3, and every unlisted state reads 0.
 */
package app.avatar;

public abstract class ListeningDisambiguationSwitchMap {
    public static final int[] indexes;

    static {
        int[] mapping = new int[AvatarState.values().length];

        try {
            mapping[AvatarState.AVATAR_LISTENING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.USER_NORTADOR_RESPONSE_DISAMBIGUATION.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        indexes = mapping;
    }
}
