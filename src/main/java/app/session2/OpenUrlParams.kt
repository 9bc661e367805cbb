/*
 * Holds an optional url that is null when the serialized input omits it.
 */
package app.session2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.agent.browser.OpenUrlParams")
data class OpenUrlParams(
    val url: String? = null
)
