package app.onboarding

import android.content.Context
import app.contracts.SettingsSource
import app.stub.DispatcherProvider
import io.ktor.client.HttpClient
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import version.isNewerVersion
import version.parseVersion

/** Checks the OTA versions URL on a schedule and publishes whether a newer app version exists. */
class OtaUpdateChecker(
    val context: Context,
    val appVersionSource: SettingsSource,
    val dispatchers: DispatcherProvider,
    val dataStore: HttpClient,
    val reporter: UpdateStatusReporter,
    val config: UpdateEmitter,
) {
    val logger = LoggerFactory.getLogger(OtaUpdateChecker::class.java)

    suspend fun checkForUpdate(): Boolean = withContext(dispatchers.IO) {
        val latest = OtaVersionFetcher(this@OtaUpdateChecker).fetch()
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        isNewerVersion(latest, parseVersion(installed))
    }

    companion object {
        val checkIntervalMillis = 60 * 60 * 1000L
    }
}

class UpdateStatusReporter
