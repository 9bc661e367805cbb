package audio.speech

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import app.usb.rcu.AndroidContextHolder
import app.usb.rcu.ContextProvider
import org.nortador.nemo.rcu_audio.MicrophoneUseNotPermittedException
import speech.AudioConfig
import speech.AudioSession
import speech.SpeechSession

class MicrophoneRecorderFactory(private val context: Context, 
                                private val host: ContextProvider
) {
    /**
     * Creates an AudioRecord for microphone input if permission is granted.
     * Prefers a USB audio device if present, otherwise no preferred device is set.
     * Without permission the session is failed and null is returned.
     */
    suspend fun createAudioRecord(session: AudioSession, config: AudioConfig): AudioRecord? {
        val hasPerm = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        if (!hasPerm) {
            val err = MicrophoneUseNotPermittedException()
            (session as SpeechSession).failLocked(err)
            return null
        }

        val sampleRate = 16000
        val channelConfig = android.media.AudioFormat.CHANNEL_IN_MONO
        val audioFormat = android.media.AudioFormat.ENCODING_PCM_16BIT
        val minBufSize = AudioRecord.getMinBufferSize(sampleRate, android.media.AudioFormat.CHANNEL_IN_DEFAULT, audioFormat)
        // The minimum is raised to at least 8000 bytes, then halved, but never below the minimum. A minimum of 3584 gives 4000,
        // and a negative error code from getMinBufferSize also gives 4000.
        val bufferSize = maxOf(maxOf(8000, minBufSize) / 2, minBufSize)

        val audioRecord = AudioRecord(
            MediaRecorder.AudioSource.DEFAULT,
            sampleRate,
            channelConfig,
            audioFormat,
            bufferSize
        )

        // Try to prefer a USB audio device if available
        val audioManager = (host as AndroidContextHolder).context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL)
        // If several USB devices are attached, the first one listed becomes the preferred device.
        val usbDevice = devices.firstOrNull { dev ->
            dev.type == AudioDeviceInfo.TYPE_USB_DEVICE
        }
        audioRecord.setPreferredDevice(usbDevice)

        return audioRecord
    }
}
