package app.vendoragents

import app.agent.FreezeScreenAgent
import app.agent.NoHost
import app.agent.NoTools
import app.agent.PowerOffAgent
import app.agent.intent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import process.state.ProcessFreezer
import process.state.ProcessState
import process.state.ProcessStateHolder
import process.state.ProcessStateWrapper
import settingsservice.SettingsServiceProvider
import standin.vendor.PowerServiceStandIn

@RunWith(RobolectricTestRunner::class)
class FreezeAndPowerAgentsTest {
    private val screen = object : ProcessState {
        var frozen = false
        override fun isFrozen() = frozen
        override fun freeze() = true.also { frozen = true }
        override fun unfreeze() = true.also { frozen = false }
    }

    @Before
    fun clear() = NoTools.updates.clear()

    @After
    fun stop() = stopKoin()

    @Test
    fun freezesAndUnfreezesTheScreenAndRefusesOtherIntents() = runBlocking {
        val agent = FreezeScreenAgent(ProcessFreezer(screen), ProcessStateWrapper(screen), ProcessStateHolder(screen), NoHost)
        agent.cancelTask(intent("FREEZE_SCREEN", """{"freeze_direction":"freeze"}"""), NoTools)
        assertTrue(screen.frozen)
        agent.cancelTask(intent("FREEZE_SCREEN", """{"freeze_direction":"unfreeze"}"""), NoTools)
        assertFalse(screen.frozen)
        assertEquals(listOf("", ""), NoTools.updates)
        assertThrows(IllegalStateException::class.java) { runBlocking { agent.cancelTask(intent("SHAKE_SCREEN"), NoTools) } }
        Unit
    }

    @Test
    fun powersThePanelOffAndRefusesOtherIntents() = runBlocking {
        val power = PowerServiceStandIn()
        val agent = PowerOffAgent(SettingsServiceProvider(power))
        agent.cancelTask(intent("POWER_OFF"), NoTools)
        assertTrue(power.poweredOff)
        assertThrows(IllegalStateException::class.java) { runBlocking { agent.cancelTask(intent("REBOOT"), NoTools) } }
        Unit
    }
}
