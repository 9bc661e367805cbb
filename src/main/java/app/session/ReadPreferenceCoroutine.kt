/*
 * Reads the session stored under currentUserIdKey: the stored string is taken as UTF-8 bytes,
 * decrypted, and the result decoded as JSON into an AuthSessionDTO. A missing key yields null, and
 * JSON decoding failures surface as PluginRetryableError.SerializationError.
 */
package app.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString

suspend fun readPreference(repository: SessionStore): AuthSessionDTO? {
    // Map the preferences flow to the stored session
    val preferencesFlow: Flow<AuthSessionDTO?> = repository.dataStore.data.map { preferences ->
        preferences[SessionStore.currentUserIdKey]?.let { encryptedSession ->
            try {
                val decryptedBytes = repository.encryptor.decrypt(
                    packedCipherText = encryptedSession.toByteArray(Charsets.UTF_8)
                )
                val decryptedJson = decryptedBytes.decodeToString()

                return@map repository.json.decodeFromString<AuthSessionDTO>(decryptedJson)
            } catch (e: SerializationException) {
                // Only SerializationException is wrapped; any other exception type propagates
                // unchanged.
                throw PluginRetryableError.SerializationError("$e")
            }
        }
    }
    return preferencesFlow.first()
}
