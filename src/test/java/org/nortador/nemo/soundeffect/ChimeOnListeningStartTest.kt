package org.nortador.nemo.soundeffect

import android.media.MediaPlayer
import audio.speech.SetIsListening
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

/** The app's start chimes when listening starts. */
@RunWith(RobolectricTestRunner::class)
class ChimeOnListeningStartTest {
    private val players = mutableListOf<ShadowMediaPlayer>()

    init {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow -> synchronized(players) { players += shadow } }
    }

    @After
    fun stop() = stopKoin()

    private fun awaitPlayers(count: Int) {
        val end = System.currentTimeMillis() + 5_000
        while (synchronized(players) { players.count { it.state == ShadowMediaPlayer.State.STARTED } } < count && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(count, synchronized(players) { players.count { it.state == ShadowMediaPlayer.State.STARTED } })
    }

    @Test
    fun chimesWhenListeningStarts() {
        GlobalContext.get().get<SetIsListening>().value = true
        awaitPlayers(1)
    }
}
