/*
 * Wraps a PlaybackControl together with the volume range it reports, for use as a VolumeListener.
 */
package app.audio3;

public final class PlaybackControlWrapper implements app.volume.VolumeListener {
    public final PlaybackControl control;
    public final app.volume.VolumeRange session;

    public PlaybackControlWrapper(PlaybackControl ctrl) {
        this.control = ctrl;
        // The range is read once, here, so ctrl must not be null.
        this.session = ctrl.volumeRange();
    }
}
