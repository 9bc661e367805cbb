package app.flow5

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class FirstValueCollector(
    private val flow: Flow<Any?>
) {

    /**
     * first() cancels the upstream after one value. It throws NoSuchElementException if the flow
     * completes empty.
     */
    suspend fun collect(): Any? {
        return flow.first()
    }
}
