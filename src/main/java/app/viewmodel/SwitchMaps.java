/*
 * Table turning AvatarState ordinals into case numbers: the contextual suggestion disambiguation
 * state gets 1, the response disambiguation state gets 2, and every other state keeps 0.
 */
package app.viewmodel;

import app.avatar.AvatarState;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$app$avatar$AvatarMessageType;

    static {
        int[] mapping = new int[AvatarState.values().length];
        try {
            mapping[AvatarState.AVATAR_CONTEXTUAL_SUGGESTION_DISAMBIGUATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AvatarState.USER_NORTADOR_RESPONSE_DISAMBIGUATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$avatar$AvatarMessageType = mapping;
    }
}
