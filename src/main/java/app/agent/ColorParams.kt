/*
 * Serializable color argument registered under an explicit serial name; toString labels the value
 * wbcolor rather than color.
 */
package app.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.agent.WhiteboardAgent.ColorParams")
internal data class ColorParams(val color: String) {
    override fun toString(): String {
        return "ColorParams(wbcolor=$color)"
    }
}
