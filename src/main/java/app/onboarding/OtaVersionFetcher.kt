/*
 * Fetches the OTA version document over HTTP from the configured URL and parses its versionCode
 * into a Version; request, decoding and parse errors are not caught here and reach the caller.
 */
package app.onboarding

import app.flow4.Version
import io.ktor.client.call.body
import io.ktor.client.request.get
import version.parseVersion

internal class OtaVersionFetcher(
    private val owner: OtaUpdateChecker,
) {

    suspend fun fetch(): Version {
        val request = owner.dataStore.get(owner.appVersionSource.otaUpdateVersionsUrl)
        val payload = request.body<OtaUpdateVersion>()
        return Version.parseVersion(payload.versionCode)
    }
}
