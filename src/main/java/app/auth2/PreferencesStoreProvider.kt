package app.auth2

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import scope.Scope
import kotlin.jvm.internal.Lambda

class PreferencesStoreProvider(
    val resolver: Scope,
    val id: Int
) : Lambda<Any?>(0), () -> Any? {

    // id == 0 → файл DataStore "MultiLoginDataStore", иначе → токен из SessionStore
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                (resolver.get(null, Context::class, null) as Context).preferencesDataStoreFile(
                    "MultiLoginDataStore"
                )
            }

            else -> {
                // TokenManager resolves to the SessionStore singleton that AppModules maps under
                // that type; the cast fails if any other TokenManager is bound.
                val source = resolver.get(null, TokenManager::class, null) as TokenManager
                (source as SessionStore).getToken()
            }
        }
    }
}
