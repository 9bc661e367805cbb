package org.nortador.nemo

import android.app.AlarmManager
import android.content.Context
import app.storage.DeviceIdStore
import app.storage.PrefsDeviceIdStore
import app.storage.UserOverrideDeviceId
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceIdOverrideTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun deviceIdOverrideIsValidatedThenStoredAndTheAppRestarts() {
        val store = GlobalContext.get().get<DeviceIdStore>()
        val refused = runCatching { store.setDeviceIdOverride("bad id!") }.exceptionOrNull()
        assertTrue(refused is IllegalStateException)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        assertNull(alarms.nextScheduledAlarm)

        assertEquals(0, trapExit { store.setDeviceIdOverride("CLASSROOM-42") }!!.status)
        // The restart is an alarm that opens the config screen again, then the process ends.
        assertNotNull(alarms.nextScheduledAlarm)
        // The restarted process's store reads the override back.
        val restarted = PrefsDeviceIdStore(GlobalContext.get().get(), GlobalContext.get().get(), GlobalContext.get().get())
        assertEquals(UserOverrideDeviceId("CLASSROOM-42"), restarted.getDeviceId())
    }
}
