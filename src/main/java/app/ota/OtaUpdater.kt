/*
 * Downloads an APK over HTTP into a temporary file and installs it through a PackageInstaller
 * session, publishing progress as UpdateStatus values in a shared StateFlow. performUpdate marks
 * an update as in progress, runs downloadUpdate on the IO dispatcher and then runs
 * installDownloadedApk on Main, which streams the file into a new session and commits it. The
 * install's outcome arrives later in OtaSessionCallback. That callback shares this class's logger,
 * context, state and downloadedFile, deletes the file and sets the final status.
 */
package app.ota

import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageInstaller
import app.stub.DispatcherProvider
import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.toByteArray
import java.io.File
import java.io.FileInputStream
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class OtaUpdater(
    val context: Context,
    val dispatcherProvider: DispatcherProvider,
    val httpClient: HttpClient,
) {
    val logger: org.slf4j.Logger = org.slf4j.LoggerFactory.getLogger(OtaUpdater::class.java)

    /**
     * Starts as Idle and is set to InProgress by performUpdate. It becomes Failed here on errors,
     * or Finished or Failed when the session callback reports the result.
     */
    val state = MutableStateFlow<UpdateStatus>(IdleStatus.INSTANCE)
    /**
     * Holds the most recently downloaded APK so that the session callback can delete it once the
     * install finishes.
     */
    val downloadedFile: MutableStateFlow<File?> = MutableStateFlow(null)
    /**
     * A single callback instance lets the same object be registered before each install and
     * unregistered afterwards.
     */
    val sessionCallback = OtaSessionCallback(this)

    /**
     * Returns the shared state flow rather than a final result, because completion is reported to
     * it later by the session callback. A call made while an update is InProgress returns
     * immediately with the same flow.
     */
    suspend fun performUpdate(apkUrl: String): MutableStateFlow<UpdateStatus> {
        if (state.value is UpdateInProgressStatus) {
            logger.warn("There is another update in progress. Skipping this one.")
            return state
        } else {
            state.value = UpdateInProgressStatus.INSTANCE
        }

        try {
            val apkFile = downloadUpdate(apkUrl)

            withContext(dispatcherProvider.Main) {
                installDownloadedApk(apkFile)
            }
        } catch (e: Throwable) {
            logger.error("Error while installing APK via OTA. $e", e)
            state.value = LastUpdateFailedStatus.INSTANCE
        }

        return state
    }

    suspend fun downloadUpdate(apkUrl: String): File {
        logger.debug("Downloading newer version")
        return withContext(dispatcherProvider.IO) {
            val call = httpClient.prepareGet(apkUrl)
            val response = call.execute()

            // Only status 200 counts as success. Any other status, including other 2xx codes,
            // throws here and is turned into a failed state by performUpdate's catch.
            if (response.status != HttpStatusCode.OK) {
                throw IllegalArgumentException("OTA APK is not valid or can't be downloaded")
            }

            // The whole response body is buffered in memory before anything is written to disk.
            val apkBytes = response.bodyAsChannel().toByteArray()
            // Each call creates a new temporary directory and file, so repeated downloads never
            // overwrite each other.
            val cacheDir: Path = Files.createTempDirectory("ota-update")
            val tempFile: Path = Files.createTempFile(cacheDir, "ota-update", ".apk")

            logger.debug("APK downloaded")

            tempFile.toFile().also {
                it.writeBytes(apkBytes)

                downloadedFile.value = it
            }
        }
    }

    private fun installDownloadedApk(apk: File) {
        if (!apk.exists()) {
            logger.warn("Skipping OTA install because update apk does not exist.")
            return
        }

        // Declared outside the try so the catch can abandon a session that was already opened. It
        // stays null if the failure happened before openSession.
        var openedSession: PackageInstaller.Session? = null
        try {
            logger.debug("Installing APK")
            val packageInstaller = context.packageManager.getPackageInstaller()
            // The callback is registered before the session is created so that onCreated is
            // delivered; it unregisters itself in onFinished.
            packageInstaller.registerSessionCallback(sessionCallback)

            val sessionParams = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            val sessionId = packageInstaller.createSession(sessionParams)
            val session = packageInstaller.openSession(sessionId)
            openedSession = session

            writeApkToSession(session, apk)
            // The commit needs a status receiver, so this app's launch intent is wrapped as one.
            // FLAG_IMMUTABLE keeps the intent from being altered by whoever fires it.
            val intent =
                PendingIntent.getActivity(
                    context,
                    0,
                    context.packageManager.getLaunchIntentForPackage(context.packageName),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            // Commit hands the session to the system and returns; the result arrives through
            // sessionCallback.onFinished, not here.
            session.commit(intent.intentSender)
            logger.debug("APK is ready for installation.")
        } catch (e: Throwable) {
            logger.error("Failed to update over OTA $e", e)
            state.value = LastUpdateFailedStatus.INSTANCE
            context.packageManager.getPackageInstaller().unregisterSessionCallback(sessionCallback)
            openedSession?.abandon()
        }
    }

    private fun writeApkToSession(
        session: PackageInstaller.Session,
        apkFile: File,
    ) {
        // A length of -1 tells the installer the size is unknown up front; "ota-update" names this
        // entry within the session.
        session.openWrite("ota-update", 0, -1).use { sessionOut ->
            FileInputStream(apkFile).use { getApkBytes ->
                val buffer = ByteArray(8192)
                var bytesRead: Int

                // Copies the file in 8192-byte chunks until read returns -1 at end of file; each
                // chunk writes only the bytesRead that were filled.
                while (getApkBytes.read(buffer).also { bytesRead = it } >= 0) {
                    sessionOut.write(buffer, 0, bytesRead)
                }
            }
            // fsync makes sure the written bytes reach storage before the stream closes and the
            // session is committed.
            session.fsync(sessionOut)
        }
    }
}
