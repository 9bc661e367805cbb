package network2

import kotlinx.coroutines.flow.StateFlow

interface NetworkStateSource {
    val state: StateFlow<RcuKeyEventHandler>
}
