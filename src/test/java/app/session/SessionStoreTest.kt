package app.session

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.stub.DispatcherProvider
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

fun jwt(sub: String): String {
    val enc = Base64.getUrlEncoder().withoutPadding()
    return enc.encodeToString("{}".toByteArray()) + "." + enc.encodeToString("""{"sub":"$sub"}""".toByteArray()) + ".s"
}

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun stop() {
        runBlocking { scope.coroutineContext.job.cancelAndJoin() }
        stopKoin()
    }

    /** Opens the store the way the app does at start, on a file of its own beside the app's. */
    private fun open(): SessionStore = SessionStore(
        PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("MultiLoginDataStore-test") },
        Json, object : DispatcherProvider {}, scope
    )

    /** Ends the running store as a process end would, then opens it again. */
    private suspend fun restart(): SessionStore {
        scope.coroutineContext.job.cancelAndJoin()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        return open()
    }

    private suspend fun SessionStore.await(role: UserRole) = withTimeout(10_000) { sessionState.first { it.type == role } }

    @Test
    fun teacherSessionIsDroppedAtRestartAndGuestBecomesCurrent() = runBlocking {
        val store = open()
        val cleaner = CredentialsCleaner(store)
        cleaner.saveSession(jwt("guest-1"), "id", "r1", UserRole.GUEST)
        cleaner.saveSession(jwt("teacher-1"), "id", "r2", UserRole.TEACHER)
        val restarted = restart()
        assertEquals("guest-1", restarted.sessionState.value.sessionId)
        assertEquals(null, restarted.multiLoginDataStore.data.first()[stringPreferencesKey("teacher-1")])
    }

    @Test
    fun aTeacherSignedInWithNoGuestIsDroppedAtRestartAndNobodyIsSignedIn() = runBlocking {
        CredentialsCleaner(open()).saveSession(jwt("teacher-1"), "id", "r2", UserRole.TEACHER)
        assertEquals(UserRole.UNAUTHENTICATED, restart().sessionState.value.type)
    }

    @Test
    fun logoutClearsTheCurrentSession() = runBlocking<Unit> {
        val store = open()
        val cleaner = CredentialsCleaner(store)
        cleaner.saveSession(jwt("guest-1"), "id", "r1", UserRole.GUEST)
        store.await(UserRole.GUEST)
        // The current user id is its own stream; logout reads it, so it must have caught up.
        withTimeout(10_000) { store.userIdFlow.first { it != null } }
        cleaner.clearCredentials()
        store.await(UserRole.UNAUTHENTICATED)
        // Each id is its own stream, so each is awaited until it has caught up.
        withTimeout(10_000) { store.guestIdFlow.first { it == null } }
        withTimeout(10_000) { cleaner.sessionIdFlow.first { it == "" } }
    }
}
