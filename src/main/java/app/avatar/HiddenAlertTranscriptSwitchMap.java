/*
 * Numbers six AvatarStates by ordinal: hidden 1, half hidden 2, visible 3, ALERT_ERROR 4,
 * USER_TRANSCRIPT 5, USER_NORTADOR_RESPONSE_NOTIFICATION 6; the rest read 0. The table is built
 * once at class load, each slot set in its own try so a constant absent at run time stays 0.
 */
package app.avatar;

public abstract class HiddenAlertTranscriptSwitchMap {
    public static final int[] indexes;

    static {
        int[] mapping = new int[AvatarState.values().length];

        try {
            mapping[AvatarState.AVATAR_HIDDEN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.AVATAR_HALF_HIDDEN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.AVATAR_VISIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.ALERT_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.USER_TRANSCRIPT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.USER_NORTADOR_RESPONSE_NOTIFICATION.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        indexes = mapping;
    }
}
