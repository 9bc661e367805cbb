package app.session

import androidx.datastore.preferences.core.edit

/**
 * The flag is passed to ClearTeacherSessionAction, applied as one atomic DataStore edit.
 */
suspend fun SessionStore.setFlagEdit(flag: Boolean) {
    multiLoginDataStore.edit(ClearTeacherSessionAction(this, flag))
}
