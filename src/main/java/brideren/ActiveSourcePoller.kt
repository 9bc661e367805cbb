package brideren

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class ActiveSourcePoller(private val owner: LocaleSource) {

    /**
     * Runs until the calling coroutine is cancelled.
     */
    suspend fun poll() {
        // Refreshes the active source code once a second while the coroutine is active
        while(coroutineContext.isActive) {
            // The read comes before the first delay, so the value updates immediately.
            owner.mutableActiveSourceCode.value = owner.sourceReader.readActiveSourceCode()
            delay(1000)
        }
    }
}
