package app.di.modules

import app.usb.rcu.RemoteKeyEventFlow
import `in`.KeyEventData
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import remote.control.TransferPolicy

/** The code's own platform module (app.di.modules) is loaded: its remote key events use case carries the key source's events. */
@RunWith(RobolectricTestRunner::class)
class PlatformModuleTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun remoteKeyEventsComeFromTheKeySource() = runBlocking(Dispatchers.Default) {
        @Suppress("UNCHECKED_CAST")
        val codes = GlobalContext.get().get<TransferPolicy>().keyEventsReadOnly as MutableSharedFlow<Any?>
        val first = async(start = CoroutineStart.UNDISPATCHED) { GlobalContext.get().get<RemoteKeyEventFlow>().first() }
        codes.emit(KeyEventData(1, 113))
        assertEquals(KeyEventData(1, 113), withTimeout(5_000) { first.await() })
    }
}
