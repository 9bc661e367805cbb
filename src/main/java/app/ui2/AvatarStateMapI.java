package app.ui2;

import app.overlay.OverlayItemType;

/**
 * Ordinal lookup table for switches over {@link OverlayItemType}.
 */
public abstract class AvatarStateMapI {
    /**
     * Indexed by ordinal. Only five types get case numbers 1 to 5. Every other type reads 0.
     */
    public static final int[] $SwitchMap$app$overlay$OverlayItemType;

    static {
        int[] map = new int[OverlayItemType.values().length];
        // A missing constant throws NoSuchFieldError, which is swallowed and leaves that slot 0.
        try {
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
            map[OverlayItemType.USER_TRANSCRIPT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$overlay$OverlayItemType = map;
    }
}
