package app.di

import app.prefs.ContextualSuggestionsProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContextualSuggestionsTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun refreshPublishesTheThreeSuggestionsInOrder() = runBlocking {
        val provider = GlobalContext.get().get<ContextualSuggestionsProvider>()
        provider.refreshSuggestions()
        val routines = provider.suggestionsFlow.value.getOrThrow()
        assertEquals(listOf("Show the noise meter", "Open Google Drive", "Play a GoNoodle video"), routines.map { it.routineText })
        assertEquals(listOf("OPEN_URL", "VIEW_URL", "OPEN_URL"), routines.map { it.action })
        assertEquals("\"https://drive.google.com\"", routines[1].actionParams!!["url"].toString())
    }
}
