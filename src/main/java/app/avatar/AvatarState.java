package app.avatar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.nortador.nemo.R;

/**
 * Display states of the avatar. Several switch maps index int arrays by these ordinals and size
 * those arrays from values() at class init, so adding a constant grows the arrays automatically.
 */
public enum AvatarState {
    /** State when the avatar is hidden*/
    AVATAR_HIDDEN,
    /** State when the avatar is half hidden*/
    AVATAR_HALF_HIDDEN,
    /** State when the avatar is visible*/
    AVATAR_VISIBLE,
    /** State when the avatar is listening*/
    AVATAR_LISTENING,
    /** State when the avatar shows a suggestion*/
    AVATAR_CONTEXTUAL_SUGGESTION,
    /** State when the avatar shows a disambiguation*/
    AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION,
    /** State when the avatar shows the user's transcript*/
    USER_TRANSCRIPT,
    /** State when the avatar shows a response*/
    USER_NORTADOR_RESPONSE,
    /** State when the avatar shows a disambiguation response*/
    USER_NORTADOR_RESPONSE_DISAMBIGUATION,
    /** State when the avatar shows an alert response*/
    USER_NORTADOR_RESPONSE_ALERT,
    /** State when the avatar shows a notification response*/
    USER_NORTADOR_RESPONSE_NOTIFICATION,
    /** State when the avatar shows an RCU alert*/
    ALERT_RCU,
    /** State when the avatar shows an info alert*/
    ALERT_INFO,
    /** State when the avatar shows an error alert*/
    ALERT_ERROR,
    /** State when the avatar shows a success alert*/
    ALERT_SUCCESS,
    /** State when the avatar shows a showstopper error*/
    AVATAR_SHOWSTOPPER_ERROR,
    /** State when the avatar shows an OTA update*/
    OTA_UPDATE,
    /** State when the avatar shows an OTA update in progress*/
    OTA_UPDATE_IN_PROGRESS;

    /**
     * Built once at class init from values(), so getEntries returns the same list on every call,
     * in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    /**
     * The avatar view's constraint set for this state: a choice shows its options, a showstopper its errors; the states
     * with the alert icon, the action buttons or both have sets of their own.
     */
    public int getConstraintSetId() {
        switch (this) {
            case AVATAR_HIDDEN: return R.id.nortador_avatar_hidden;
            case AVATAR_HALF_HIDDEN: return R.id.nortador_avatar_half_hidden;
            case AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION:
            case USER_NORTADOR_RESPONSE_DISAMBIGUATION: return R.id.nortador_avatar_disambiguation;
            case AVATAR_SHOWSTOPPER_ERROR: return R.id.nortador_avatar_error;
            case USER_NORTADOR_RESPONSE_NOTIFICATION: return R.id.nortador_avatar_notification;
            case OTA_UPDATE:
            case ALERT_RCU: return R.id.nortador_avatar_prompt;
            case ALERT_INFO:
            case ALERT_ERROR:
            case ALERT_SUCCESS:
            case OTA_UPDATE_IN_PROGRESS:
            case USER_NORTADOR_RESPONSE_ALERT: return R.id.nortador_avatar_alert;
            default: return R.id.nortador_avatar_visible;
        }
    }
}
