package brideren

/** The panel's display sources: which can be shown, which is shown, and switching to one. */
interface ProfileSource {
    fun getAvailableSources(): List<DisplaySource>

    fun getActiveSource(): DisplaySource

    fun onSourceSelected(source: DisplaySource): SelectionResult
}

/** What selecting a display source did. */
sealed interface SelectionResult

object Switched : SelectionResult

/** The source has no input on this panel. */
object Unsupported : SelectionResult

object AlreadySelected : SelectionResult

/** The input exists but nothing is connected to it. */
object Rejected : SelectionResult

/** The display source the panel shows, as it changes. */
interface DeviceInfo {
    val displays: kotlinx.coroutines.flow.Flow<DisplaySource>
}
