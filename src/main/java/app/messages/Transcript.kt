package app.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.core.spacecontextservice.model.Transcript")
sealed interface Transcript {
    val requestId: String
}
