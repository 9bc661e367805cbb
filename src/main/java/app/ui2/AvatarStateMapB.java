/*
 * Builds, once at class load, a table from AvatarState ordinal to a case number from 1 to 18 for
 * use by a switch over that enum. Each constant is written in its own try block. A constant absent
 * from the AvatarState class at run time raises NoSuchFieldError, which is swallowed, so its case
 * can never match and class initialisation does not fail.
 */
package app.ui2;

import app.avatar.AvatarState;

/**
 * Ordinal lookup table for switches over {@link AvatarState}.
 */
public abstract class AvatarStateMapB {
    /**
     * Indexed by ordinal. An entry of 0 matches none of the numbers 1 to 18 assigned here.
     */
    public static final int[] $SwitchMap$app$overlay$AvatarState;

    static {
        // Sized from the runtime values(), so new AvatarState constants get slots that stay 0.
        int[] map = new int[AvatarState.values().length];
        try {
            // Case numbers follow the order of these statements, not the enum's ordinals, so
            // AVATAR_HIDDEN gets 1 whatever its ordinal is.
            map[AvatarState.AVATAR_HIDDEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.AVATAR_HALF_HIDDEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.AVATAR_VISIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.AVATAR_LISTENING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.AVATAR_CONTEXTUAL_SUGGESTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.USER_NORTADOR_RESPONSE_NOTIFICATION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.USER_TRANSCRIPT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.USER_NORTADOR_RESPONSE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.USER_NORTADOR_RESPONSE_DISAMBIGUATION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.USER_NORTADOR_RESPONSE_ALERT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // The numbers are private to this table, so ALERT_RCU is 12 here but 4 in
            // AvatarStateMapR.
            map[AvatarState.ALERT_RCU.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.ALERT_INFO.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.ALERT_ERROR.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.ALERT_SUCCESS.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.AVATAR_SHOWSTOPPER_ERROR.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.OTA_UPDATE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.OTA_UPDATE_IN_PROGRESS.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every entry is written, and other classes read it only
        // after static initialisation has ended.
        $SwitchMap$app$overlay$AvatarState = map;
    }
}
