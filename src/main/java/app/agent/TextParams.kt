package app.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name, not the Kotlin class name, identifies the type when encoded.
 */
@Serializable
@SerialName("org.nortador.nemo.agent.TextToSpeechAgent.Params")
data class TextParams(val text: String)
