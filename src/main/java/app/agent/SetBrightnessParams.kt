/*
 * Serializable brightness-change request: brightness_control is required, while operator, cardinal
 * and percent default to null; toString prints the serial name for the first field.
 */
package app.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SetBrightnessParams (
    @SerialName("brightness_control") val brightnessControl: String,
    val operator: String? = null,
    val cardinal: Int? = null,
    val percent: Int? = null
){
    override fun toString(): String {
        return "SetBrightnessParams(brightness_control=$brightnessControl, operator=$operator, cardinal=$cardinal, percent=$percent)"
    }
}
