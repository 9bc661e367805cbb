package app.usb.rcu

import kotlinx.coroutines.flow.StateFlow

interface AuthStore {
    val stateFlow: StateFlow<*>
}
