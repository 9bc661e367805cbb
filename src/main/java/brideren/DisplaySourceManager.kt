package brideren

import android.content.Context
import android.content.Intent
import app.credentials.CredentialUtils
import app.wiring2.ContextHolder
import control.SourceController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import preferences.PrefsEditor
import preferences.PrefsRepository
import source.SourcePreset

internal class DisplaySourceManager(
    context: Context,
    private val navigator: ContextHolder,
    private val sourceRepository: PrefsRepository,
    private val sourceMonitor: LocaleSource,
    settings: PrefsEditor,
) : ProfileSource {

    /**
     * Re-emits whenever the monitored source code changes.
     */
    val activeSource: Flow<DisplaySource> = sourceMonitor.activeSourceCode.map { code ->
        CredentialUtils.sourceForCode(code.toInt())
    }

    /**
     * Uses each source's toString, so code for HdmiSource("2") yields "HDMI2".
     */
    val activeSourceName: Flow<String> = sourceMonitor.activeSourceCode.map { code ->
        CredentialUtils.sourceForCode(code.toInt()).toString()
    }

    private val recentSources = SourceController<SourcePreset>(12)

    fun getAvailableSources(): List<DisplaySource> {
        // Candidate order is fixed and kept. Entries whose preset is unavailable are dropped.
        return listOf(
            HdmiSource("2"), HdmiSource("3"), FrontHdmiSource("1"),
            ExternalSource, AuxiliarySource, HomeSource, SecondarySource
        ).filter { recentSources.isAvailable(CredentialUtils.mapDisplaySource(it)) }
    }

    /**
     * Reads the current value once rather than observing changes.
     */
    fun getActiveSource(): DisplaySource {
        val next = sourceMonitor.activeSourceCode.value.toInt()
        val correspondingSource = CredentialUtils.sourceForCode(next)
        return correspondingSource
    }

    /**
     * Non-home checks run in order: unmapped gives Unsupported, already active gives
     * AlreadySelected, unavailable gives Rejected. An active but unavailable source therefore
     * reports AlreadySelected.
     */
    fun onSourceSelected(source: DisplaySource): SelectionResult {
        return if (source == HomeSource) {
            // Selecting the home source while it is already active opens the launcher
            if (getActiveSource() == source) {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                // Required when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                navigator.context.startActivity(intent)
                IntentRecommendationCompanion
            } else {
                // Home switches without the availability check applied to other sources.
                recentSources.switchTo(CredentialUtils.mapDisplaySource(source))
                IntentRecommendationCompanion
            }
        } else {
            val sourcePreset = CredentialUtils.mapDisplaySource(source) ?: return Unsupported
            if (getActiveSource() == source) {
                return AlreadySelected
            }
            if( !recentSources.isAvailable(sourcePreset) ) {
                return Rejected
            }
            recentSources.switchTo(sourcePreset)
            IntentRecommendationCompanion
        }
    }
}
