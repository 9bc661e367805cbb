/*
 * Routes announcement items and dialog effects to screen and audio: render forwards a non-null
 * item to the optional view, then plays a chime or speaks text depending on the effect's type.
 * showResource and showError resolve strings through the Context and pass them into render with a
 * PlaySound effect; speakResource hands its text to the ToolGroup instead.
 */
package app.announcement

import android.content.Context
import agent.model.ToolGroup
import app.speech.playback.SpeechPlayer
import org.nortador.nemo.R

class ResponsePresenter(
    private val context: Context,
    private val speaker: SpeechPlayer,
    private val soundPlayer: SoundPlayer
) : AssistantHost {

    companion object {
        private val log = org.slf4j.LoggerFactory.getLogger(ResponsePresenter::class.java)
    }

    /**
     * Until this is set, items are only logged, though effects still play.
     */
    var view: ResponseView? = null

    override fun render(item: MediaItem?, effect: DialogEffect?) {
        val loggable = item
        if (loggable != null) {
            log.debug("Rendering {}", loggable)
            view?.render(loggable)
        }
        // A null effect, or any other DialogEffect type, matches no branch and does nothing.
        when (effect) {
            is PlaySound -> {
                log.debug("Playing {}", effect)
                // Every sound effect plays the error chime
                soundPlayer.play(R.raw.chime_error)
            }
            is Speak -> {
                log.debug("Speaking {}", effect)
                speaker.speak(effect.text)
            }
        }
    }

    override suspend fun showResource(resId: Int) {
        val text = context.getString(resId)
        render(ErrInfo(text), PlaySound())
    }

    override suspend fun speakResource(resId: Int, toolGroup: ToolGroup) {
        val text = context.getString(resId)
        toolGroup.update(text)
    }

    override suspend fun showError(message: String) {
        // Falls back to an entry of the intentError array when the string is missing
        val errMsg = context.getString(R.string.error_can_not_do_that) ?: context.stringFromArray(R.array.intentError)
        render(Err(errMsg, message, null), PlaySound())
    }
}
