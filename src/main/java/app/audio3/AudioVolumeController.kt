/*
 * Implements PlaybackControl for the music stream by handing each call straight to the system
 * AudioManager. Mute state and volume index are read and changed through separate calls, and the
 * bounds stay as they were read when the controller was built.
 */
package app.audio3

import android.content.Context
import android.media.AudioManager
import app.volume.VolumeRange

// Volume control of the music stream through the system AudioManager
class AudioVolumeController(context: Context) : PlaybackControl {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // Volume bounds of the music stream, read once at construction
    val range = VolumeRange(
        audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC),
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
        1
    )

    override fun isMuted(): Boolean {
        return audioManager.isStreamMute(AudioManager.STREAM_MUSIC)
    }

    override fun currentVolume(): Int {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    override fun volumeRange(): VolumeRange {
        return range
    }

    override fun unmute() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
    }

    /**
     * Flags of 0 mean no volume panel or feedback sound goes with the change, both here and in
     * unmute.
     */
    override fun mute() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
    }

    /**
     * The position goes to AudioManager unchecked, so it should lie within range's bounds; flags
     * of 0 show no volume panel.
     */
    override fun setPosition(position: Int) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, position, 0)
    }
}
