/*
 * Builds once, at class load, a table from AvatarState ordinal to a case number for nine
 * alert-related states, numbered 1 to 9 in assignment order from ALERT_RCU to
 * OTA_UPDATE_IN_PROGRESS; unlisted states such as ALERT_INFO read 0. Reading
 * indexes[state.ordinal()] gives the number, so ALERT_ERROR, ordinal 13, gives 2.
 */
package app.avatar;

public abstract class AlertStateIndexMap {
    public static final int[] indexes;

    static {
        // One slot per AvatarState constant, each starting at 0, so any ordinal lands in range.
        int[] mapping = new int[AvatarState.values().length];

        // Each store has its own try, so a constant absent at run time leaves its slot at 0
        // without stopping the rest.
        try {
            mapping[AvatarState.ALERT_RCU.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.ALERT_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.ALERT_SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.AVATAR_LISTENING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.USER_NORTADOR_RESPONSE_DISAMBIGUATION.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.AVATAR_CONTEXTUAL_SUGGESTION.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.OTA_UPDATE.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[AvatarState.OTA_UPDATE_IN_PROGRESS.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }

        indexes = mapping;
    }
}
