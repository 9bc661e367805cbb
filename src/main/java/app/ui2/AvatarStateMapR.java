/*
 * Builds, once at class load, a table from AvatarState ordinal to case numbers 1 to 18 for a
 * switch over that enum. It covers the same eighteen constants as AvatarStateMapB in a different
 * order, so the two tables give most states different numbers. Each assignment sits in its own try
 * block, so a constant missing at run time leaves its entry at 0 and class initialisation does not
 * fail.
 */
package app.ui2;

import app.avatar.AvatarState;

/**
 * Ordinal lookup table for switches over {@link AvatarState}.
 */
public abstract class AvatarStateMapR {
    public static final int[] $SwitchMap$app$overlay$AvatarState;

    static {
        // Sized from the runtime values(), so any constant not listed below keeps an entry of 0.
        int[] map = new int[AvatarState.values().length];
        try {
            map[AvatarState.AVATAR_HIDDEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.AVATAR_HALF_HIDDEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.AVATAR_VISIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // ALERT_RCU is 4 here but 12 in AvatarStateMapB, so a switch must be read with the
            // table it was built for.
            map[AvatarState.ALERT_RCU.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.ALERT_INFO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.ALERT_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.OTA_UPDATE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.OTA_UPDATE_IN_PROGRESS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.USER_NORTADOR_RESPONSE_ALERT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.ALERT_SUCCESS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // AVATAR_LISTENING comes after the alert and update states here and gets 11, not 4.
            map[AvatarState.AVATAR_LISTENING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.AVATAR_SHOWSTOPPER_ERROR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.USER_TRANSCRIPT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.AVATAR_CONTEXTUAL_SUGGESTION.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.USER_NORTADOR_RESPONSE_NOTIFICATION.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.USER_NORTADOR_RESPONSE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            map[AvatarState.USER_NORTADOR_RESPONSE_DISAMBIGUATION.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Assigned after all eighteen writes, so other classes see the finished table.
        $SwitchMap$app$overlay$AvatarState = map;
    }
}
