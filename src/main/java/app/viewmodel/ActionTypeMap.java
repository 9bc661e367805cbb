package app.viewmodel;

import app.avatar.AvatarMessageType;

/**
 * Maps AvatarMessageType ordinals to case numbers 1 to 12 for a switch. Any type not listed keeps
 * 0.
 */
public abstract class ActionTypeMap {
    public static final int[] $SwitchMap$app$avatar$AvatarMessageType;

    static {
        // The array is sized from values(), so every constant present at run time has a slot.
        int[] mapping = new int[AvatarMessageType.values().length];
        // Each entry is guarded on its own. A constant missing at run time leaves its slot at 0
        // and does not stop class setup.
        try {
            mapping[AvatarMessageType.USER_TRANSCRIPT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarMessageType.USER_NORTADOR_RESPONSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarMessageType.USER_NORTADOR_RESPONSE_ALERT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarMessageType.ALERT_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarMessageType.ALERT_INFO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarMessageType.ALERT_SUCCESS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarMessageType.AVATAR_CONTEXTUAL_SUGGESTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarMessageType.AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarMessageType.USER_NORTADOR_RESPONSE_DISAMBIGUATION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarMessageType.USER_NORTADOR_RESPONSE_NOTIFICATION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarMessageType.AVATAR_VISIBLE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarMessageType.AVATAR_SHOWSTOPPER_ERROR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$avatar$AvatarMessageType = mapping;
    }
}
