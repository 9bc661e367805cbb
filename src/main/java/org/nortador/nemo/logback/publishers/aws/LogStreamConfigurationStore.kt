/*
 * Holds the log group and stream names as read-only StateFlows for collectors. The group keeps its
 * default value, and the stream name stays null until updateLogStreamName sets it.
 */
package org.nortador.nemo.logback.publishers.aws

import androidx.compose.runtime.internal.StabilityInferred

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@StabilityInferred(parameters = 0)
class LogStreamConfigurationStore {
    private val _streamName: MutableStateFlow<String?> = MutableStateFlow(null)
    private val _groupName: MutableStateFlow<String> = MutableStateFlow("nemo-app-group")

    internal val streamName: StateFlow<String?> = _streamName.asStateFlow()
    internal val groupName: StateFlow<String> = _groupName.asStateFlow()

    /**
     * Passing null clears the name; assigning an equal value emits nothing to collectors.
     */
    internal fun updateLogStreamName(newName: String?) {
        _streamName.value = newName
    }
}
