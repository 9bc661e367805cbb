/*
 * Runs one DataStore edit on the store with a RestoreSessionIdAction as its transform, cast to the
 * suspend type that edit takes.
 */
package app.session

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

suspend fun SessionStore.resetIdsEdit() {
    @Suppress("UNCHECKED_CAST")
    multiLoginDataStore.edit(RestoreSessionIdAction(2, null) as suspend (MutablePreferences) -> Unit)
}
