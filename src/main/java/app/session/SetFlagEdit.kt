/*
 * Runs one DataStore edit whose transform is a ClearTeacherSessionAction built from this store and
 * flag, cast to edit's transform type.
 */
package app.session

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

suspend fun SessionStore.setFlagEdit(flag: Boolean) {
    @Suppress("UNCHECKED_CAST")
    multiLoginDataStore.edit(ClearTeacherSessionAction(null, this, flag) as suspend (MutablePreferences) -> Unit)
}
