package app.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.core.spacecontextservice.model.ProcessSpeechSessionSegment.Payload")
sealed class Payload

@Serializable
@SerialName("END_AUDIO_STREAM")
data object EndAudioStream : Payload()
