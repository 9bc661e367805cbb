package app.ui2;

import app.overlay.OverlayItemType;

/**
 * Ordinal lookup table for switches over {@link OverlayItemType}.
 */
public abstract class AvatarStateMapB {
    /**
     * Indexed by ordinal. It gives case numbers 1 to 18 for the switches that read this map, and
     * any ordinal not listed stays 0.
     */
    public static final int[] $SwitchMap$app$overlay$OverlayItemType;

    static {
        // Sized from the runtime values(), so new OverlayItemType constants get slots that stay 0.
        int[] map = new int[OverlayItemType.values().length];
        // Each NoSuchFieldError is swallowed so that a constant absent at runtime leaves its slot
        // at 0 instead of failing class loading.
        try {
            // The numbers are local to this map and must match its switch cases. For example,
            // ALERT_RCU is 12 here but 4 in AvatarStateMapR.
            map[OverlayItemType.AVATAR_HIDDEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.AVATAR_HALF_HIDDEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.AVATAR_VISIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.AVATAR_LISTENING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.AVATAR_CONTEXTUAL_SUGGESTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.USER_NORTADOR_RESPONSE_NOTIFICATION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.USER_TRANSCRIPT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.USER_NORTADOR_RESPONSE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.USER_NORTADOR_RESPONSE_DISAMBIGUATION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.USER_NORTADOR_RESPONSE_ALERT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.ALERT_RCU.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.ALERT_INFO.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.ALERT_ERROR.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.ALERT_SUCCESS.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.AVATAR_SHOWSTOPPER_ERROR.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.OTA_UPDATE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlayItemType.OTA_UPDATE_IN_PROGRESS.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$overlay$OverlayItemType = map;
    }
}
