/*
 * Reacts to a finished activation of a real-time remote config update. It keeps the updated keys
 * that start with "nemo_android_" and logs each with its now-active string value. It then
 * increments the repository's updateCounter so that flows built on it recompute.
 */
package app.remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.get

class ActivateCompleteListener(
    private val repository: RemoteConfigRepository,
    private val configUpdate: ConfigUpdate
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        val updatedKeys = configUpdate.updatedKeys
        val destination = ArrayList<String>()
        for (element in updatedKeys) {
            val text = element
            if (text.startsWith("nemo_android_", false)) {
                destination.add(element)
            }
        }
        val collectionSizeOrDefault = destination.size
        val arrayList = ArrayList<String>(collectionSizeOrDefault)
        for (item in destination) {
            val repo = repository
            // Each entry looks like " [nemo_android_x, true] ". The value is read after
            // activation, so it shows the new value.
            val entry = " [" + item + ", " + repo.remoteConfig[item].asString() + "] "
            arrayList.add(entry)
        }
        repository.logger.debug("RemoteConfig updated parameters: {}", arrayList)
        val counter = repository.updateCounter
        val value = counter.value
        counter.value =  value +
            1
    }
}
