package app.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "speak" action payload. Default Json decoding fails when text is missing.
 * This serial name, not the Kotlin class name, identifies the type when encoded.
 */
@Serializable
@SerialName("org.nortador.nemo.agent.TextToSpeechAgent.Params")
data class Params(val text: String)
