/*
 * Supplies a kotlinx.serialization object serializer for the EndAudioStream singleton, named
 * END_AUDIO_STREAM.
 */
package app.messages

import kotlinx.serialization.internal.ObjectSerializer

object EndAudioStreamSerializerProvider : () -> ObjectSerializer<EndAudioStream> {
    override fun invoke(): ObjectSerializer<EndAudioStream> = ObjectSerializer("END_AUDIO_STREAM", EndAudioStream, emptyArray<Annotation>())
}
