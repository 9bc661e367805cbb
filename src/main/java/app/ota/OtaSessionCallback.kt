/*
 * Listens to PackageInstaller session events for an install that OtaUpdater starts, and reaches
 * that updater's logger, context and state through it. Activity and progress changes are only
 * logged. When the session finishes, it deletes the downloaded APK, logs staged-session errors,
 * unregisters itself and sets the updater's state to finished or failed.
 */
package app.ota

import android.content.pm.PackageInstaller
import android.os.Build

class OtaSessionCallback(private val updater: OtaUpdater) : PackageInstaller.SessionCallback() {
    override fun onCreated(sessionId: Int) {
        with(updater) {
            logger.debug("Created session for OTA update with sessionId $sessionId")
        }
    }

    override fun onBadgingChanged(sessionId: Int) {
        // no-op
    }

    override fun onActiveChanged(sessionId: Int, active: Boolean) {
        with(updater) {
            logger.debug("Updating via OTA session state changed active to: $active")
        }
    }

    override fun onProgressChanged(sessionId: Int, progress: Float) {
        with(updater) {
            logger.debug("OTA update progress ${(progress * 100).toDouble()}%")
        }
    }

    override fun onFinished(sessionId: Int, success: Boolean) = with(updater) {
        logger.debug("OTA update finished ${if (success) "successful" else "not successful"}")

        // The downloaded APK is deleted whether the install succeeded or failed; if no download
        // was recorded, the value is null and nothing is deleted.
        downloadedFile.value?.delete()

        // Staged-session error details are read only on API 29 and above, and every staged session
        // on the device is logged, not just this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.packageManager.packageInstaller.allSessions
                .filter {
                    it.isStaged
                }
                .forEach {
                    logger.warn("Package installer error code: ${it.stagedSessionErrorCode}")
                    logger.warn("Package installer error message ${it.stagedSessionErrorMessage}")
                }
        }

        // Unregistering stops later sessions from reaching this callback; OtaUpdater registers it
        // again before each install.
        context.packageManager.packageInstaller.unregisterSessionCallback(this@OtaSessionCallback)

        if (success) {
            state.value = UpdateFinishedStatus.INSTANCE
        } else {
            state.value = LastUpdateFailedStatus.INSTANCE
        }
    }
}
