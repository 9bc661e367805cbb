/*
 * Copies the source's current value into the target MergedLiveData on every change, then invokes
 * the target's observer callback.
 */
package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class SourceValueObserver(
    val target: MergedLiveData,
    val source: LiveData<*>,
) : Observer<Any?> {
    
    override fun onChanged(t: Any?) {
        target.value = source.value
        target.observer.invoke()
    }
}
