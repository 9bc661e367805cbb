/*
 * Supplies values from a Koin scope on demand: id 0 returns the Android file that backs the
 * MultiLoginDataStore preferences store, and any other id returns the current token from
 * TokenManager.
 */
package app.auth2

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class PreferencesStoreProvider(
    val resolver: Scope,
    val id: Int
) : Lambda<Any?>(0), () -> Any? {

    // id == 0 → файл DataStore "MultiLoginDataStore", иначе → токен из SessionStore
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                resolver.get<Context>().preferencesDataStoreFile(
                    "MultiLoginDataStore"
                )
            }

            else -> {
                resolver.get<TokenManager>().getToken()
            }
        }
    }
}
