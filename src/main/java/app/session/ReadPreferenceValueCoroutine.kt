/*
 * Same lookup as readFirstData: one multiLoginDataStore snapshot passed to
 * repository.readPreferenceValue, whose nullable result is returned.
 */
package app.session

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun readPreferenceValue(repository: SessionStore): AuthSessionDTO? {
    return repository.multiLoginDataStore.data.map { preferences ->
        repository.readPreferenceValue(
            preferences = preferences
        )
    }.first()
}
