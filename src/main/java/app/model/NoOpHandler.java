/*
 * OverlayCallback implementation that declares no methods, shared through the static INSTANCE
 * constant.
 */
package app.model;

/**
 * Singleton OverlayCallback.
 */
public final class NoOpHandler implements OverlayCallback {
    public static final NoOpHandler INSTANCE = new NoOpHandler();
}
