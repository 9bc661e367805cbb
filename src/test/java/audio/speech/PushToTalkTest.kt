package audio.speech

import android.Manifest
import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsSink
import app.agent2.ForegroundAgents
import app.analytics.EventAttributes
import app.auth.ModeWrapper
import app.auth.ProcessingTracker
import app.auth.RemoteRef
import app.auth.SessionViewModel
import app.auth2.TokenSource
import app.connection.SpeechClientImpl
import app.flow5.SessionManager
import app.messages.SystemLocale
import app.player.ClientConfig
import app.player.Connected as SocketConnected
import app.player.WebSocketClient
import app.publish.SpaceCreator
import app.session.CredentialsCleaner
import app.session.SessionStore
import app.session.UserRole
import app.auth.session.RoleSession
import app.stub.DispatcherProvider
import app.usb.rcu.AndroidContextHolder
import app.usb.rcu.AuthStore
import app.usb.rcu.Connected
import com.macasaet.fernet.Key
import com.macasaet.fernet.StringValidator
import com.macasaet.fernet.Token
import java.lang.ref.WeakReference
import java.security.spec.MGF1ParameterSpec
import java.time.Duration
import java.time.temporal.TemporalAmount
import java.util.Base64
import java.util.concurrent.TimeoutException
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.nortador.core.audio.InsufficientDurationException
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.slf4j.LoggerFactory
import speech.AudioSession
import speech.SpeechSession
import standin.cloud.CloudSocketStandIn

@RunWith(RobolectricTestRunner::class)
class PushToTalkTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val cloud = CloudSocketStandIn("turn on the lights")
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val socket = WebSocketClient(ClientConfig(LoggerFactory.getLogger("test")), scope)
    private val session = SessionManager(socket, "alt-1", json, MutableStateFlow("user-1"))
    private val tokens = object : TokenSource {
        override val principalIdFlow = MutableStateFlow<String?>("id-token")
        override val tokenFlow = MutableStateFlow<String?>("token")
        override suspend fun clearToken() {}
        override fun getToken() = "token"
        override suspend fun refreshIfNeeded() = "token"
        override suspend fun refreshToken(expiredToken: String) = true
        override fun updateExpiryTime(expiresIn: Long) {}
    }
    private val cleaner = CredentialsCleaner(SessionStore(
        PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("ptt") }, Json, object : DispatcherProvider {}, scope))
    private val viewModel = SessionViewModel(tokens, cleaner, scope)
    private val chunks = AtomicInteger()
    /** The microphone gives this many chunks, then silence of no samples. */
    private var audioChunks = Int.MAX_VALUE

    @After
    fun close() {
        ShadowAudioRecord.clearSource()
        scope.cancel()
        cloud.close()
        stopKoin()
    }

    /** Joins the speech parts as the app does, on the cloud stand-in, with a connected remote. */
    private suspend fun speechManager(): SpeechManager {
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Signed in as a guest, as the app stores it.
        val enc = Base64.getUrlEncoder().withoutPadding()
        cleaner.saveSession(enc.encodeToString("{}".toByteArray()) + "." + enc.encodeToString("{\"sub\":\"u\"}".toByteArray()) + ".s", "id", "refresh", UserRole.GUEST)
        withTimeout(5_000) { viewModel.state.first { it is RoleSession } }
        // Each read of the microphone gives a full chunk of a rising sample pattern.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(50)
                if (chunks.incrementAndGet() > audioChunks) return 0
                for (i in 0 until size) data[offset + i] = (i * 7).toShort()
                return size
            }
        })
        socket.applyConfig { url(cloud.url) }
        withTimeout(10_000) { socket.state.first { it is SocketConnected } }
        val client = SpeechClientImpl(MutableStateFlow("u"), "device", session, MutableStateFlow("u"),
            MutableStateFlow(SystemLocale("en_US", "UTC")), MutableStateFlow(ForegroundAgents(null, emptySet())), emptyFlow<Any>(),
            LoggerFactory.getLogger("keys"), object : AnalyticsSink { override fun send(event: EventAttributes) {} })
        client.resultLogger = RemoteRef(ProcessingTracker(viewModel, scope))
        client.connect(SpaceCreator(session, MutableStateFlow(emptySet()), MutableStateFlow(ForegroundAgents(null, emptySet())),
            client.clientContext, LoggerFactory.getLogger("test")))
        withTimeout(10_000) { client.keyWatcher.encryptor.first { it != null } }
        val remote = object : AuthStore {
            override val stateFlow = MutableStateFlow(Connected("rcu", 1, null, null, "", "", "", "", "", 100) {})
        }
        return SpeechManager(client, remote, MicrophoneRecorderFactory(context, AndroidContextHolder(context)),
            MutableStateFlow(false), ModeWrapper(viewModel), AudioStreamSender(), scope)
    }

    /** Presses the mic key; gives the press and the session it opened. */
    private suspend fun press(manager: SpeechManager): Pair<Job, SpeechSession> {
        val held = Ref.ObjectRef<WeakReference<AudioSession>>()
        val press = scope.launch { RecordAudioLoop(manager, scope, held).invoke(true) }
        withTimeout(10_000) { while (held.element == null) delay(10) }
        return press to held.element.get() as SpeechSession
    }

    /** Holds the mic key until [count] chunks were read, then releases it; gives the ended session. */
    private suspend fun talk(manager: SpeechManager, count: Int): SpeechSession {
        val (press, speech) = press(manager)
        withTimeout(10_000) { while (chunks.get() < count) delay(10) }
        press.cancel()
        withTimeout(20_000) { speech.state.first { it.result != null } }
        return speech
    }

    @Test
    fun heldMicKeyStreamsEncryptedAudioAndGetsTheTranscript() = runBlocking(Dispatchers.Default) {
        val speech = talk(speechManager(), 10)
        assertEquals("turn on the lights", speech.state.value.result!!.getOrThrow())
        val contents = cloud.received.map { json.parseToJsonElement(it).jsonObject }
            .filter { it["action"]?.jsonPrimitive?.content == "UTT_AUDIO_STREAM" }
            .map { it["data"]!!.jsonObject["content"]!!.jsonObject }
        val start = contents.first()
        assertEquals(cloud.pem, start["public_key"]!!.jsonPrimitive.content)
        assertEquals("16000", start["sample_rate"]!!.jsonPrimitive.content)
        // The key wrapped with RSA-OAEP opens the Fernet token of each 3,200-byte chunk.
        val rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
        rsa.init(Cipher.DECRYPT_MODE, cloud.keys.private, OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT))
        val nonces = Base64.getDecoder().decode(rsa.doFinal(Base64.getDecoder().decode(start["symmetric_password_enc"]!!.jsonPrimitive.content)))
        val key = Key(nonces.copyOfRange(0, 16), nonces.copyOfRange(16, 32))
        val frame = contents[1]["audio_data"]!!.jsonPrimitive.content
        val audio = Base64.getDecoder().decode(Token.fromString(frame).validateAndDecrypt(key, object : StringValidator {
            override fun getTimeToLive(): TemporalAmount = Duration.ofHours(1)
        }))
        assertEquals(3200, audio.size)
        assertArrayEquals(byteArrayOf(0, 0, 7, 0), audio.copyOfRange(0, 4))
        assertEquals("END_AUDIO_STREAM", contents.last()["type"]!!.jsonPrimitive.content)
    }

    @Test
    fun underHalfASecondOfAudioFails() = runBlocking(Dispatchers.Default) {
        audioChunks = 2
        val speech = talk(speechManager(), 2)
        val failure = speech.state.value.result!!.exceptionOrNull()
        assertTrue("$failure", failure is InsufficientDurationException)
    }

    @Test
    fun underHalfASecondIsRefusedBeforeTheStreamsEndGoesOut() = runBlocking(Dispatchers.Default) {
        audioChunks = 2
        val (press, speech) = press(speechManager())
        withTimeout(10_000) { while (chunks.get() <= 2) delay(10) }
        // With the cloud gone the end of the stream can't be sent: the duration alone decides.
        cloud.close()
        withTimeout(10_000) { socket.state.first { it !is SocketConnected } }
        press.cancel()
        val state = withTimeout(20_000) { speech.state.first { it.result != null } }
        assertTrue("${state.result}", state.result!!.exceptionOrNull() is InsufficientDurationException)
    }

    @Test
    fun noTranscriptThirtySecondsAfterOpeningTimesOut() = runBlocking(Dispatchers.Default) {
        val (_, speech) = press(speechManager())
        val opened = TimeSource.Monotonic.markNow()
        val state = withTimeout(40_000) { speech.state.first { it.result != null } }
        assertTrue("${state.result}", state.result!!.exceptionOrNull() is TimeoutException)
        assertTrue(opened.elapsedNow() > 29.seconds)
    }
}
