package app.session

import androidx.datastore.preferences.core.edit

/**
 * RestoreSessionIdAction runs in one atomic DataStore edit and gets no store reference.
 */
suspend fun SessionStore.resetIdsEdit() {
    multiLoginDataStore.edit(RestoreSessionIdAction())
}
