/*
 * Passes the first multiLoginDataStore snapshot to repository.readPreferenceValue and returns its
 * nullable result; first() then stops collecting.
 */
package app.session

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun readFirstData(repository: SessionStore): AuthSessionDTO? {
    return repository.multiLoginDataStore.data.map { preferences ->
        repository.readPreferenceValue(
            preferences = preferences,
        )
    }.first()
}
