package org.nortador.nemo

import app.restart.RestartHandler
import app.storage.DeviceIdStore
import app.storage.UserOverrideDeviceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceIdOverrideTest {
    private var restarts = 0

    @After
    fun stop() = stopKoin()

    @Test
    fun deviceIdOverrideIsValidatedThenStored() {
        loadKoinModules(module { single<RestartHandler> { object : RestartHandler { override fun restartProcess() { restarts++ } } } })
        val store = GlobalContext.get().get<DeviceIdStore>()
        val refused = runCatching { store.setDeviceIdOverride("bad id!") }.exceptionOrNull()
        assertTrue(refused is IllegalStateException)
        assertEquals(0, restarts)
        store.setDeviceIdOverride("CLASSROOM-42")
        assertEquals(1, restarts)
        // The restarted process's store reads the override back.
        val restarted = app.storage.PrefsDeviceIdStore(GlobalContext.get().get(), GlobalContext.get().get(), GlobalContext.get().get())
        assertEquals(UserOverrideDeviceId("CLASSROOM-42"), restarted.getDeviceId())
    }
}
