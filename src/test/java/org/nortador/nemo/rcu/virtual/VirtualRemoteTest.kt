package org.nortador.nemo.rcu.virtual

import app.audio.AudioProviderViewModelFactory
import app.usb.rcu.HomeAction
import app.usb.rcu.RemoteControlUnitKeyEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.vendor.TvInputStandIn

/** The virtual remote's Home key reaches the booted app's key handling, which puts the home input on screen. */
@RunWith(RobolectricTestRunner::class)
class VirtualRemoteTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun aVirtualHomeKeyGoesHome() {
        val koin = GlobalContext.get()
        koin.get<AudioProviderViewModelFactory>()
        TvInputStandIn.connected.apply { clear(); add(30) }
        TvInputStandIn.activeCode = 30
        val deadline = System.currentTimeMillis() + 10_000
        // Again every 100 ms: the key collector subscribes just after the start.
        while (TvInputStandIn.activeCode != 34 && System.currentTimeMillis() < deadline) {
            koin.get<OnVirtualKeyEvent>()(RemoteControlUnitKeyEvent(HomeAction.INSTANCE, "PRESSED"))
            Thread.sleep(100)
        }
        assertEquals(34, TvInputStandIn.activeCode)
    }
}
