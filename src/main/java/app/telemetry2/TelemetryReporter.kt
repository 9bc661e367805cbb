/*
 * Ties Sentry error reports to the current user and device: a launched coroutine sets the Sentry
 * username from each non-null name the credentials source emits, and the device id is set as a tag
 * once per call.
 */
package app.telemetry2

import app.session.CredentialsCleaner
import app.storage.DeviceIdStore
import app.storage.PrefsDeviceIdStore
import io.sentry.Sentry
import io.sentry.protocol.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class TelemetryReporter(
    private val flowSource: CredentialsCleaner,
    private val errorInfo: DeviceIdStore,
) {
    @JvmName("invoke")
    suspend operator fun invoke(scope: CoroutineScope) {
        // Collection runs in its own coroutine; the id below is reported right away.
        scope.launch {
            // Null names are dropped, so a cleared name leaves the last Sentry user in place.
            flowSource.userNameFlow.filterNotNull().collectLatest { userName ->
                Sentry.setUser(User().apply { username = userName })
            }
        }

        Sentry.setTag("deviceId", (errorInfo as PrefsDeviceIdStore).getDeviceId().deviceId)
    }
}
