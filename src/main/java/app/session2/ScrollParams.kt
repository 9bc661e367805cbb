/*
 * Holds one scroll_direction string, which has no default, so serialized input must supply it.
 */
package app.session2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.agent.browser.ScrollParams")
data class ScrollParams(
    val scroll_direction: String
)
