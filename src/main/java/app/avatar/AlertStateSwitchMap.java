/*
 * Holds the same nine assignments as AlertStateIndexMap, ALERT_RCU 1 through
 * OTA_UPDATE_IN_PROGRESS 9, keyed by AvatarState ordinal, with 0 for the other nine states. For
 * example OTA_UPDATE, ordinal 16, reads 8, while AVATAR_SHOWSTOPPER_ERROR, ordinal 15, reads 0.
 */
package app.avatar;

public abstract class AlertStateSwitchMap {
    public static final int[] indexes;

    static {
        // Sized to the AvatarState constant count, eighteen here, with every slot 0 until set
        // below.
        int[] mapping = new int[AvatarState.values().length];

        // A constant missing at run time throws NoSuchFieldError here; catching it keeps that slot
        // 0 and lets later stores run.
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
