package brideren

import app.stub.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The display source the panel shows, as it changes, with the sources it can show (app.connection.SwitchingFlowCollector 14). */
class DeviceInfo(dispatcherProvider: DispatcherProvider, private val profileSource: ProfileSource) {
    fun displayInfo() = DisplaySourceState(profileSource.getAvailableSources(), profileSource.getActiveSource())

    val displays: Flow<DisplaySource> = profileSource.activeSource

    val state: StateFlow<DisplaySourceState> = displays
        .map { DisplaySourceState(displayInfo().availableDisplays, it) }
        .stateIn(CoroutineScope(dispatcherProvider.IO), SharingStarted.Eagerly, displayInfo())
}
