package app.speech.playback

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.context.stopKoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.http.TtsStandIn
import tts.TtsClient

@RunWith(RobolectricTestRunner::class)
class SpeechSynthesizerTest {
    private val tts = TtsStandIn()
    private val cacheDir = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "tts")
    private val synthesizer = SpeechSynthesizer(
        TtsClient { tts.baseUrl }, AudioCacheWriter(DiskLruCache.open(cacheDir, 1, 1, 1L shl 20)), { "token-1" })

    @After
    fun close() {
        tts.close()
        stopKoin()
    }

    @Test
    fun synthesizesThenAnswersRepeatsFromTheCache() = runBlocking {
        assertEquals(10L, synthesizer.synthesize("Hello").size)
        assertEquals(10L, synthesizer.synthesize(" hello ").size)
        assertEquals(1, tts.requests.size)
        assertTrue(tts.requests.single().second == "/synthesize")
    }

    @Test
    fun failsWhenTheServiceRefuses() = runBlocking {
        val refused = SpeechSynthesizer(TtsClient { tts.baseUrl + "/none" }, null, { "token-1" })
        assertTrue(runCatching { refused.synthesize("hi") }.exceptionOrNull() is IllegalStateException)
    }
}
