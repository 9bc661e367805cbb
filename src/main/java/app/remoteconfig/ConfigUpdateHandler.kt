/*
 * Real-time remote config listener: an update is activated and, once activation completes, passed
 * with its key set to ActivateCompleteListener, while errors are logged with their code.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

class ConfigUpdateHandler(
    private val repository: RemoteConfigRepository
) : ConfigUpdateListener {
    override fun onError(error: FirebaseRemoteConfigException) {
        repository.logger.error("RemoteConfig update error with code: " + error.getCode() , error)
    }

    override fun onUpdate(configUpdate: ConfigUpdate) {
        // Fetched values are not visible to the getters until they are activated.
        val task = repository.remoteConfig.activate()
       var item =  ActivateCompleteListener(
            repository,configUpdate
        )
        task.addOnCompleteListener(item)
    }
}
