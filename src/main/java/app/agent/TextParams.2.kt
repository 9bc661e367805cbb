package app.agent

import kotlinx.serialization.Serializable

/**
 * The "speak" action payload. Default Json decoding fails when text is missing.
 */
@Serializable
data class Params(val text : String)
