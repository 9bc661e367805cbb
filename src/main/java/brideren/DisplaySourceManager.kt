/*
 * Turns the active source code from LocaleSource into DisplaySource values and routes source
 * selections through a SourceController. Both flows and getActiveSource convert the code with
 * toInt and then sourceForCode, so a non-numeric code throws NumberFormatException. The available
 * sources come from a fixed list of seven, filtered by what the controller reports as available.
 * When home is selected while home is already active, the home screen is launched instead of
 * switching inputs.
 */
package brideren

import android.content.Context
import android.content.Intent
import brideren.codes.mapDisplaySource
import brideren.codes.sourceForCode
import app.wiring2.ContextHolder
import control.SourceController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import prefs.PrefsEditor
import prefs.PrefsRepository
import process.state.ProcessState
import process.state.ProcessStateAdapter
import source.SourcePreset

internal class DisplaySourceManager(
    context: Context,
    private val navigator: ContextHolder,
    sourceRepository: PrefsRepository,
    private val sourceMonitor: LocaleSource,
    settings: PrefsEditor,
) : ProfileSource {

    override val sourceRepository: ProcessState = ProcessStateAdapter(sourceRepository)

    /**
     * Maps again on every emitted code, so collectors follow each source change made by the
     * poller.
     */
    override val activeSource: Flow<DisplaySource> = sourceMonitor.activeSourceCode.map { code ->
        sourceForCode(code.toInt())
    }

    val activeSourceName: Flow<String> = sourceMonitor.activeSourceCode.map { code ->
        sourceForCode(code.toInt()).toString()
    }

    private val recentSources = SourceController<SourcePreset>(12)

    override fun getAvailableSources(): List<DisplaySource> {
        // Listing order is HDMI2, HDMI3, front HDMI1, then the singleton sources; the filter keeps
        // this order and drops entries whose mapped preset is not available.
        return listOf(
            HdmiSource("2"), HdmiSource("3"), FrontHdmiSource("1"),
            ExternalSource, DisplayPortSource, HomeSource, FrontUsbCSource
        ).filter { recentSources.isAvailable(mapDisplaySource(it)) }
    }

    override fun getActiveSource(): DisplaySource {
        val next = sourceMonitor.activeSourceCode.value.toInt()
        val correspondingSource = sourceForCode(next)
        return correspondingSource
    }

    /**
     * Non-home checks run in order: unmapped gives DoesNotExist, already active gives
     * AlreadyDisplayed, unavailable gives DeviceNotConnected. An active but unavailable source
     * therefore reports AlreadyDisplayed.
     */
    override fun onSourceSelected(source: DisplaySource): DisplaySourceResult {
        return if (source == HomeSource) {
            // Selecting the home source while it is already active opens the launcher
            if (getActiveSource() == source) {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                // Android requires this flag to start an activity from a context that is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                navigator.context.startActivity(intent)
                DisplaySourceResult.Switched
            } else {
                recentSources.switchTo(mapDisplaySource(source))
                DisplaySourceResult.Switched
            }
        } else {
            // An unmapped source stops here before the active check, so it can never report
            // AlreadyDisplayed.
            val sourcePreset = mapDisplaySource(source) ?: return DisplaySourceResult.DoesNotExist
            if (getActiveSource() == source) {
                return DisplaySourceResult.AlreadyDisplayed
            }
            if( !recentSources.isAvailable(sourcePreset) ) {
                return DisplaySourceResult.DeviceNotConnected
            }
            recentSources.switchTo(sourcePreset)
            DisplaySourceResult.Switched
        }
    }
}
