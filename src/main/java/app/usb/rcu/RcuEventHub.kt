package app.usb.rcu

import kotlinx.coroutines.flow.Flow

interface RcuEventHub {
    val events: Flow<RcuEvent>

    sealed interface RcuEvent {
        object AppStart : RcuEvent
    }
}
