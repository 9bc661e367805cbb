/*
 * Runs one DataStore edit whose transform is an UpdateSessionAction built from this store and
 * mutation, cast to edit's transform type.
 */
package app.session

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

suspend fun SessionStore.replaceSessionEdit(mutation: (AuthSessionDTO) -> AuthSessionDTO) {
    @Suppress("UNCHECKED_CAST")
    multiLoginDataStore.edit(UpdateSessionAction(this, mutation, null) as suspend (MutablePreferences) -> Unit)
}
