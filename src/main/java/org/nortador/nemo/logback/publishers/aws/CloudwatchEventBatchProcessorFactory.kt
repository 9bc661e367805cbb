/*
 * Builds a batch processor bound to the given coroutine scope.
 */
package org.nortador.nemo.logback.publishers.aws

import kotlinx.coroutines.CoroutineScope

class CloudwatchEventBatchProcessorFactory {
    fun create(coroutineScope: CoroutineScope)  = CloudWatchEventBatchProcessor(coroutineScope)
}
