package app.usb.rcu

interface AccountManager {
    val service: RcuDeviceRegistry
}
