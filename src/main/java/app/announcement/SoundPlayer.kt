package app.announcement

import android.content.Context
import android.content.res.Resources
import android.media.MediaPlayer
import androidx.annotation.ArrayRes
import androidx.annotation.RawRes
import org.slf4j.LoggerFactory

/** Plays short raw sound resources, one MediaPlayer each, released when done. */
class SoundPlayer(private val context: Context) {
    fun play(@RawRes resId: Int) {
        try {
            val player = MediaPlayer.create(context, resId) ?: return log.warn("Can't play sound {}", resId)
            player.setOnCompletionListener { it.release() }
            player.start()
        } catch (e: Resources.NotFoundException) {
            log.error("No sound {}", resId, e)
        }
    }

    companion object {
        private val log = LoggerFactory.getLogger(SoundPlayer::class.java)
    }
}

/** One of the strings of the array [id], picked at random. */
fun Context.stringFromArray(@ArrayRes id: Int): String = resources.getStringArray(id).random()
