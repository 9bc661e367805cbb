package usb.store

/** One usb-device entry of res/xml/device_filter; -1 matches any value. */
class DeviceFilter(
    val vendorId: Int,
    val productId: Int,
    val deviceClass: Int,
    val deviceSubclass: Int,
    val deviceProtocol: Int,
) {
    fun matches(clazz: Int, subclass: Int, protocol: Int): Boolean =
        (deviceClass == -1 || clazz == deviceClass) &&
            (deviceSubclass == -1 || subclass == deviceSubclass) &&
            (deviceProtocol == -1 || protocol == deviceProtocol)
}
