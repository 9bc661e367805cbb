package brideren

import kotlinx.coroutines.flow.Flow
import process.state.ProcessState

/** The panel's display sources: which can be shown, which is shown, and switching to one. */
interface ProfileSource {
    /** The source shown, as it changes. */
    val activeSource: Flow<DisplaySource>

    /** The panel's screen freeze, which the display source agent sets (the vendor client as a ProcessState). */
    val sourceRepository: ProcessState

    fun getAvailableSources(): List<DisplaySource>

    fun getActiveSource(): DisplaySource

    fun onSourceSelected(source: DisplaySource): DisplaySourceResult
}

/** What selecting a display source did. */
sealed interface DisplaySourceResult {
    object Switched : DisplaySourceResult

    /** The source has no input on this panel. */
    object DoesNotExist : DisplaySourceResult

    object AlreadyDisplayed : DisplaySourceResult

    /** The input exists but nothing is connected to it. */
    object DeviceNotConnected : DisplaySourceResult
}
