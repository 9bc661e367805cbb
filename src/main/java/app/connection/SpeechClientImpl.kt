package app.connection

import app.auth.RemoteRef
import app.crypto2.RsaTokenEncryptor
import app.flow5.SessionManager
import app.publish.KeyExpiryWatcher
import app.publish.SpaceCreator
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import speech.SpeechSession

/**
 * Speech over the cloud [sessionManager]: numbers the sessions, keeps the newest one, and counts as
 * connected once its space exists.
 */
class SpeechClientImpl internal constructor(
    val sessionManager: SessionManager,
    internal val keyWatcher: KeyExpiryWatcher,
    val resultLogger: RemoteRef,
) : SpeechClient {
    override val connectionState = MutableStateFlow<ClientState>(ConnectingState(null))
    val sessionCounter = AtomicInteger(0)
    val latestSession = MutableStateFlow<WeakReference<SpeechSession>?>(null)

    /** The encryptor of the key the cloud currently publishes; throws while there is none. */
    val encryptor: RsaTokenEncryptor
        get() = checkNotNull(keyWatcher.encryptor.value) { "Encryptor not currently available" }

    /** Creates the space through [creator], then counts as connected to it. */
    internal suspend fun connect(creator: SpaceCreator) {
        connectionState.value = ConnectedState(creator.createSpace())
    }
}
