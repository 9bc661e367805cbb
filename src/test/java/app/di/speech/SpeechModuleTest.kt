package app.di.speech

import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class SpeechModuleTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun settingsModuleServesOneStateHolder() {
        val koin = startKoin { modules(StateConstants.settings) }.koin
        assertSame(koin.get<StateHolder>(), koin.get<StateHolder>())
    }
}
