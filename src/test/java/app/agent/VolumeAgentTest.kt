package app.agent

import agent.model.IntentImpl
import agent.model.ToolCallHandler
import agent.model.ToolDescriptor
import agent.model.ToolGroup
import android.content.Context
import android.media.AudioManager
import androidx.test.core.app.ApplicationProvider
import app.announcement.AssistantHost
import app.announcement.DialogEffect
import app.announcement.MediaItem
import app.announcement.PlaySound
import app.announcement.SoundPlayer
import app.audio3.AudioVolumeController
import app.audio3.PlaybackControlWrapper
import app.volume.VolumeStreamController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Tools the agents get when a test, not the router, sends the intent. */
object NoTools : ToolGroup, ToolDescriptor {
    val updates = mutableListOf<String>()
    override val name = "test"
    override suspend fun call(agentId: String): ToolCallHandler? = null
    override suspend fun update(text: String): Any? = updates.add(text)
    override suspend fun fetch() = "request-1"
}

/** A host that shows nothing. */
object NoHost : AssistantHost {
    override fun render(item: MediaItem?, effect: DialogEffect?) {}
    override suspend fun showResource(resId: Int) {}
    override suspend fun speakResource(resId: Int, toolGroup: ToolGroup) {}
    override suspend fun showError(message: String) {}
}

fun intent(name: String, params: String? = null) =
    IntentImpl(name, "", params?.let { Json.parseToJsonElement(it) as JsonObject })

@RunWith(RobolectricTestRunner::class)
class VolumeAgentTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val effects = mutableListOf<DialogEffect?>()
    private val host = object : AssistantHost {
        override fun render(item: MediaItem?, effect: DialogEffect?) { effects += effect }
        override suspend fun showResource(resId: Int) {}
        override suspend fun speakResource(resId: Int, toolGroup: ToolGroup) {}
        override suspend fun showError(message: String) {}
    }

    private fun agent(): VolumeAgent {
        val stream = VolumeStreamController(PlaybackControlWrapper(AudioVolumeController(context)), scope)
        return VolumeAgent(audio, stream, SoundPlayer(context), host)
    }

    private fun music() = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
    private val max get() = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    @After
    fun stop() { scope.cancel(); stopKoin() }

    @Test
    fun setsVolumeToAPercentOfTheRange() = runBlocking {
        agent().cancelTask(intent("ADJUST_VOLUME", """{"volume_control":"set","operator":"to","percent":50}"""), NoTools)
        assertEquals((max * 0.5).toInt(), music())
    }

    @Test
    fun aSmallLevelStaysAudibleAndALevelBelowFullStaysUnderMax() = runBlocking {
        val agent = agent()
        agent.cancelTask(intent("ADJUST_VOLUME", """{"volume_control":"set","operator":"to","percent":1}"""), NoTools)
        assertEquals(1, music())
        agent.cancelTask(intent("ADJUST_VOLUME", """{"volume_control":"set","operator":"to","cardinal":10}"""), NoTools)
        assertEquals(max, music())
        agent.cancelTask(intent("ADJUST_VOLUME", """{"volume_control":"down","operator":"by","percent":1}"""), NoTools)
        assertEquals(max - 1, music())
    }

    @Test
    fun upAtTheTopOnlyPlaysTheChime() = runBlocking {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0)
        agent().cancelTask(intent("ADJUST_VOLUME", """{"volume_control":"up"}"""), NoTools)
        assertEquals(max, music())
        assertEquals(listOf(PlaySound()), effects)
    }

    @Test
    fun mutesAndUnmutes() = runBlocking {
        val agent = agent()
        agent.cancelTask(intent("MUTE", """{"mute_direction":"mute"}"""), NoTools)
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC))
        agent.cancelTask(intent("MUTE", """{"mute_direction":"unmute"}"""), NoTools)
        assertEquals(false, audio.isStreamMute(AudioManager.STREAM_MUSIC))
    }
}

@RunWith(RobolectricTestRunner::class)
class VendorVolumeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val panel = standin.vendor.AudioServiceStandIn()

    @After
    fun stop() { scope.cancel(); stopKoin() }

    @Test
    fun setsAndMutesThePanelVolumeThroughTheVendorAudioService() = runBlocking {
        val hooks = app.hooks.HookRegistry().apply { setting = briletix.BaseSettingProxy().apply { binder = panel } }
        val stream = VolumeStreamController(PlaybackControlWrapper(app.audio2.AudioBinderClient(hooks)), scope)
        val agent = VolumeAgent(context.getSystemService(AudioManager::class.java)!!, stream, SoundPlayer(context), NoHost)
        agent.cancelTask(intent("ADJUST_VOLUME", """{"volume_control":"set","operator":"to","percent":40}"""), NoTools)
        assertEquals(40, panel.volume)
        agent.cancelTask(intent("MUTE", """{"mute_direction":"mute"}"""), NoTools)
        assertTrue(panel.muted)
    }
}
