/*
 * Lets a request fetch its audio source by calling this with text, which forwards it to
 * SpeechSynthesizer.
 */
package app.speech.playback

class QueryReference(private val receiver: SpeechSynthesizer) {
    suspend operator fun invoke(text: String) = receiver.synthesize(text)
}
