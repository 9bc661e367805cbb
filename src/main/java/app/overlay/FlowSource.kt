package app.overlay

import kotlinx.coroutines.flow.Flow

/** Whether this device runs a supported system version. */
interface FlowSource {
    val state: Flow<Boolean>
}
