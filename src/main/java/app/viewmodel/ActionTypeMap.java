/*
 * Table that maps AvatarState ordinals to case numbers 1 to 12 for switch code on avatar message
 * types. The array has one slot per AvatarState constant, and any constant not listed keeps 0. The
 * numbers follow the listing order below, not the ordinal order.
 */
package app.viewmodel;

import app.avatar.AvatarState;

public abstract class ActionTypeMap {
    public static final int[] $SwitchMap$app$avatar$AvatarMessageType;

    static {
        int[] mapping = new int[AvatarState.values().length];
        // With one try per entry, a constant that is absent at run time cannot abort the static
        // initialiser; its slot stays 0 and the remaining entries are still set.
        try {
            mapping[AvatarState.USER_TRANSCRIPT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarState.USER_NORTADOR_RESPONSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarState.USER_NORTADOR_RESPONSE_ALERT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarState.ALERT_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarState.ALERT_INFO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarState.ALERT_SUCCESS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarState.AVATAR_CONTEXTUAL_SUGGESTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarState.AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarState.USER_NORTADOR_RESPONSE_DISAMBIGUATION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarState.USER_NORTADOR_RESPONSE_NOTIFICATION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // Example: AVATAR_VISIBLE gets 11, so case 11 of a switch on this table selects it
        // whatever its ordinal is.
        try {
            mapping[AvatarState.AVATAR_VISIBLE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarState.AVATAR_SHOWSTOPPER_ERROR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$avatar$AvatarMessageType = mapping;
    }
}
