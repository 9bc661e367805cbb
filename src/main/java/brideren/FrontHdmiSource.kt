/*
 * Front HDMI input; "1" prints FrontHDMI, while "2" prints FrontHDMI2.
 */
package brideren

data class FrontHdmiSource(val identifier: String): DisplaySource() {

    override fun toString(): String {
        val suffix = if (identifier == "1") "" else identifier
        return "FrontHDMI$suffix"
    }

}
