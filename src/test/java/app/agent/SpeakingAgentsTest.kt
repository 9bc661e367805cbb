package app.agent

import agent.model.ActionImpl
import android.media.MediaPlayer
import android.os.Looper
import app.speech.playback.OverlayCallback
import app.speech.playback.SpeechPlayer
import app.speech.playback.SpeechSynthesizer
import kotlinx.serialization.json.JsonObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import standin.http.TtsStandIn
import tts.TtsClient
import agent.model.ToolGroup
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.access.TimeZoneFetcher
import app.announcement.AssistantHost
import app.announcement.DialogEffect
import app.announcement.MediaItem
import app.announcement.Reply
import app.announcement.Speak
import app.environment.DevelopmentEnvironment
import app.environment.Environment2
import app.flow4.TimeUtils
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.nortador.nemo.R
import org.robolectric.RobolectricTestRunner
import resources.StringResolver
import standin.http.RestStandIn

@RunWith(RobolectricTestRunner::class)
class SpeakingAgentsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val rest = RestStandIn()
    private val env: Environment2 = object : Environment2 by DevelopmentEnvironment.INSTANCE {
        override fun getRestUrl() = rest.baseUrl
    }
    private val rendered = mutableListOf<Pair<MediaItem?, DialogEffect?>>()
    private val host = object : AssistantHost {
        override fun render(item: MediaItem?, effect: DialogEffect?) { rendered += item to effect }
        override suspend fun showResource(resId: Int) {}
        override suspend fun speakResource(resId: Int, toolGroup: ToolGroup) {}
        override suspend fun showError(message: String) {}
    }
    private val client = HttpClient(CIO) { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } }
    private val speakTime = SpeakTimeAgent(host, TimeUtils(), TimeZoneFetcher(client, env), StringResolver(context), Json)

    @Before
    fun clear() = NoTools.updates.clear()

    @After
    fun close() {
        rest.close()
        stopKoin()
    }

    @Test
    fun speaksTheTimeAtANamedPlace() = runBlocking {
        speakTime.cancelTask(intent("SPEAK_TIME", """{"geo_entity":"Tokyo"}"""), NoTools)
        val (item, effect) = rendered.single()
        val text = (effect as Speak).text
        assertTrue(text, Regex("""\d{1,2}:\d\d [AP]\.M\. on \d{1,2}(st|nd|rd|th) of \p{L}+""").matches(text))
        assertTrue(text.startsWith(ZonedDateTime.now(ZoneId.of("Asia/Tokyo")).format(DateTimeFormatter.ofPattern("h:"))))
        assertEquals(Reply(text, "request-1", null), item)
        assertEquals("GET", rest.requests.single().first)
    }

    @Test
    fun answersAnUnknownPlaceWithTheErrorText() = runBlocking {
        speakTime.cancelTask(intent("SPEAK_TIME", """{"geo_entity":"Atlantis"}"""), NoTools)
        assertEquals(listOf(context.getString(R.string.error_can_not_do_that)), NoTools.updates)
        assertTrue(rendered.isEmpty())
    }

    @Test
    fun theSpeakActionSpeaksItsText() {
        val tts = TtsStandIn()
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow -> players += shadow }
        val player = SpeechPlayer(context, SpeechSynthesizer(TtsClient { tts.baseUrl }, null, { "token-1" }), object : OverlayCallback {})
        runBlocking {
            TextToSpeechAgent(player).sendMessage(ActionImpl("speak", Json.parseToJsonElement("""{"text":"Hello class"}""") as JsonObject), NoTools)
        }
        val end = System.currentTimeMillis() + 5_000
        while (players.isEmpty() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(1, players.size)
        tts.close()
    }
}
