/*
 * USB-C input whose label keeps the form "UsbC(identifier=...)".
 */
package brideren

data class UsbCSource(val identifier: String): DisplaySource() {

    override fun toString(): String {
        return "UsbC(identifier=$identifier)"
    }

}
