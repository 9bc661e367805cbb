package app.events;

import app.speech.playback.OverlayCallback;

/**
 * OperatingSystem-free OverlayCallback with no overrides, so only interface defaults apply.
 */
public final class NoOpListener implements OverlayCallback {
}
