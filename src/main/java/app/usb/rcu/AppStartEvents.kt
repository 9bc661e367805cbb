package app.usb.rcu

import kotlinx.coroutines.flow.flowOf

/** Announces the app's start once, so the device monitor looks for the dongle again. */
class AppStartEvents : RcuEventHub {
    override val events = flowOf<RcuEventHub.RcuEvent>(RcuEventHub.RcuEvent.AppStart)
}
