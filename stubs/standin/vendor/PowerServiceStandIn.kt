// Stand-in for the panel vendor's power settings service, a system service of the device that no
// registry serves: keeps whether the panel was powered off.
package standin.vendor

import marker.MarkerApi

class PowerServiceStandIn(var poweredOff: Boolean = false) : MarkerApi, MarkerApi.Settings {
    override val settings get() = this
    override fun powerOff() { poweredOff = true }
}
