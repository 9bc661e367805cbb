/*
 * Control surface for a player: mute state, seek position, volume range and current volume.
 */
package app.audio3;

public interface PlaybackControl {
    boolean isMuted();
    void setPosition(int position);
    app.volume.VolumeRange volumeRange();
    void unmute();
    void mute();
    int currentVolume();
}
