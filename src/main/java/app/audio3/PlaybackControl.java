package app.audio3;

/**
 * Playback handle whose seek takes a position given in samples.
 */
public interface PlaybackControl {
    boolean isActive();
    void seek(int samples);
    wa.VolumeRange session();
    void start();
    void stop();
    int position();
}
