/*
 * Builds a fixed list of three suggested routines, with names from string resources and parameters
 * as JSON objects, and publishes them through a state flow. refreshSuggestions calls
 * buildSuggestions and wraps each DTO as a CustomRoutine with voice enabled. It then emits either
 * a success or a failure into suggestionsFlow. Until the first refresh, collectors see the initial
 * success holding an empty list.
 */
package app.prefs

import app.access.JsonConverter
import app.launcher.KnownLaunchers
import app.model.CustomRoutine
import app.wiring.LocalCache
import app.wiring.ServiceBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import model.CustomRoutineDTO
import model.CustomRoutinesDTO
import org.nortador.nemo.R
import resources.StringResolver
import store.SettingsStore

class ContextualSuggestionsProvider(private val suggestionSource: LocalCache) : SettingsStore {
    val suggestionsFlow: MutableStateFlow<Result<List<CustomRoutine>>> = MutableStateFlow(Result.success(emptyList()))

    suspend fun buildSuggestions(): List<CustomRoutineDTO> {
        // The cache must also be a ServiceBinding for this cast to work; otherwise the
        // ClassCastException reaches refreshSuggestions and is emitted as a failure result.
        val res: StringResolver = (suggestionSource as ServiceBinding).service
        val suggestions = listOf(
            CustomRoutineDTO(
                name = res.getString(R.string.noise_meter_contextual_suggestion),
                action = "OPEN_URL",
                params = JsonConverter.toJsonObject(mapOf("url" to "https://bouncyballs.org"))
            ),
            CustomRoutineDTO(
                name = res.getString(R.string.open_google_drive_contextual_suggestion),
                action = "VIEW_URL",
                params = JsonConverter.toJsonObject(KnownLaunchers.DRIVE_DOC.let {
                    // The Drive suggestion carries an OPEN intent plus the package name and url
                    // taken from KnownLaunchers.DRIVE_DOC.
                    mapOf("intent" to "OPEN", "package" to it.packageName, "url" to it.url)
                }),
            ),
            CustomRoutineDTO(
                name = res.getString(R.string.go_noodle_contextual_suggestion),
                action = "OPEN_URL",
                params = JsonConverter.toJsonObject(mapOf("url" to "https://www.gonoodle.com"))
            )
        )
        return CustomRoutinesDTO(suggestions).routines
    }

    suspend fun refreshSuggestions() {
        val result = try {
            Result.success(buildSuggestions().map { CustomRoutine(it.name, it.action, it.params, isVoiceEnabled = true) })
        } catch (e: CancellationException) {
            // Rethrowing lets the coroutine cancel normally instead of publishing cancellation as
            // a failed result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        suggestionsFlow.emit(result)
    }
}
