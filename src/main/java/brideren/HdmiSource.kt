/*
 * HDMI input; identifier "1" prints HDMI, while "3" prints HDMI3.
 */
package brideren

data class HdmiSource(val identifier: String): DisplaySource() {

    override fun toString(): String {
        val suffix = if (identifier == "1") "" else identifier
        return "HDMI$suffix"
    }

}
