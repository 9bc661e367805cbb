/*
 * Suspends while clearAllSessions runs on the IO dispatcher, keeping the caller's thread free.
 */
package app.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearSessions(repository: SessionStore) {
    withContext(Dispatchers.IO) {
        clearAllSessions(
            repository = repository
        )
    }
}
