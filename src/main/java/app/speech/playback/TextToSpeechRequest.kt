/*
 * Holds the text to speak and, after fetchSource runs, the MediaDataSource that the synthesizer
 * returned for it.
 */
package app.speech.playback

import android.media.MediaDataSource

class TextToSpeechRequest(
    val text: String,
    val supplier: QueryReference,
) {

    /**
     * Reading this before fetchSource has completed throws UninitializedPropertyAccessException.
     */
    lateinit var source: MediaDataSource
    val tag = text

    init {
        // Blank or whitespace-only text throws IllegalStateException at construction.
        check(!text.isBlank()) { "tts string is empty" }
    }

    suspend fun fetchSource() {
        source = supplier.invoke(tag)
    }

    override fun toString(): String = describe()
    fun describe(): String {
        val clsName = TextToSpeechRequest::class.java.simpleName
        return "$clsName(tag='$text')"
    }
}
