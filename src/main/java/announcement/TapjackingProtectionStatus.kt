package announcement

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the system's tapjacking protection is holding back touches on the overlay. */
class TapjackingProtectionStatus {
    val flow = MutableStateFlow(false)
}
