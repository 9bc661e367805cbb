// Stand-in for the panel vendor's TV-input client (its SDK's source controller, package as the code names it):
// asks the device's TV-input service (standin.vendor.TvInputStandIn) whether an input has a device and switches to it.
package control

import source.SourceBean
import standin.vendor.TvInputStandIn

/** [id] is the vendor's client id, which the stand-in does not need. */
class SourceController<T : SourceBean>(val id: Int) {
    fun isAvailable(source: T?) = source != null && TvInputStandIn.isConnected(source.ordinal)

    fun switchTo(source: T?) {
        if (source != null) TvInputStandIn.switchTo(source.ordinal)
    }
}
