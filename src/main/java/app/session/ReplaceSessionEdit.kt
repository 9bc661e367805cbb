package app.session

import androidx.datastore.preferences.core.edit

/**
 * Applies mutation through UpdateSessionAction within one atomic DataStore edit.
 */
suspend fun SessionStore.replaceSessionEdit(mutation: (AuthSessionDTO) -> AuthSessionDTO) {
    multiLoginDataStore.edit(UpdateSessionAction(this, mutation))
}
