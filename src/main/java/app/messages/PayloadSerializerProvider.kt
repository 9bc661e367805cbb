/*
 * Builds the polymorphic serializer for Payload, pairing each of three subclasses by array
 * position with its serializer; HelpViewState is written as a fieldless object named
 * END_AUDIO_STREAM, and RemoteState uses StartAudioStreamSerializer.
 */
package app.messages

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

object PayloadSerializerProvider : () -> KSerializer<Payload> {
    override fun invoke(): KSerializer<Payload>
            = SealedClassSerializer("org.nortador.core.spacecontextservice.model" +
            ".ProcessSpeechSessionSegment.Payload", Payload::class, arrayOf(HelpViewState::class,
            Frame::class, RemoteState::class), arrayOf(ObjectSerializer("END_AUDIO_STREAM",
            HelpViewState, emptyArray()),
            Frame.serializer(), StartAudioStreamSerializer))
}
