/*
 * Queues valid log events in a batch processor and sends its batches to CloudWatch Logs while the
 * authentication mode is a RoleSession. Construction launches a collector on the mode state that
 * starts a consumer coroutine for a RoleSession and cancels it for any other state. The consumer
 * reads batches from the processor's channel, sorts each by timestamp and sends it on the IO
 * dispatcher. A failed batch goes back into the processor after the request builder is reset for
 * CloudWatch and AWS service errors. loggerJob is the shared handle that keeps a second consumer
 * from starting.
 */
package org.nortador.nemo.logback.publishers.aws

import app.auth.ModeWrapper
import app.auth.session.RoleSession
import app.session.CredentialsCleaner
import app.stub.DispatcherProvider
import aws.sdk.kotlin.services.cloudwatchlogs.model.CloudWatchLogsException
import aws.sdk.kotlin.services.cloudwatchlogs.model.InputLogEvent
import com.amazonaws.AmazonServiceException
import com.amazonaws.services.cognitoidentity.model.NotAuthorizedException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import org.nortador.nemo.logback.publishers.EventPublisher
import org.nortador.nemo.logback.publishers.model.Event
import org.slf4j.LoggerFactory

@ExperimentalCoroutinesApi
class CloudWatchPublisher(
    private val clientProvider: CloudWatchClientProvider,
    private val requestBuilder: LogRequestBuilder,
    private val tokenRepository: CredentialsCleaner,
    private val getAuthenticationStatus: ModeWrapper,
    private val scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    cloudwatchEventBatchProcessorFactory: CloudwatchEventBatchProcessorFactory

) : EventPublisher {

    companion object {
        const val MAX_CLOUDWATCH_EVENT_BATCH_BYTES_SIZE = 1048576
        const val CLOUDWATCH_MAX_EVENTS_BATCH  = 10000
        const val CLOUDWATCH_EVENT_BYTES_INCREASE = 24
        const val MAX_CLOUDWATCH_EVENT_BYTES_SIZE = 262144
    }

    /**
     * Null, or a job that is no longer active, means no consumer is running.
     */
    private var loggerJob: Job? = null
    private val log = LoggerFactory.getLogger(CloudWatchPublisher::class.java)
    /**
     * The processor runs in the same scope as the consumer and the mode collector.
     */
    private val cloudWatchEventBatchProcessor = cloudwatchEventBatchProcessorFactory.create(scope)

    init {
        log.info("Starting CloudWatch publisher")

        // Kotlin runs property initializers and init blocks in declaration order, so the processor
        // exists before the collector can call consumeLogs.
        startLogsConsumerJob()
    }

    internal suspend fun consumeLogs() {
        // Makes repeated RoleSession states a no-op while a consumer is already running.
        if(loggerJob?.isActive == true){
            return
        }

        log.info("Starting logs consumer job")

        loggerJob = scope.launch {

            // Keep draining the channel while the job is active and the channel still accepts events
            while(true){
                // This becomes false after pauseLogsConsumer cancels the job.
                if(!isActive){
                    break
                }

                // The for loop below ends only when the channel is closed, so this check stops the
                // outer loop instead of spinning.
                if(cloudWatchEventBatchProcessor.channel.isClosedForSend){
                    break
                }

                for (logsBatch in cloudWatchEventBatchProcessor.channel) {
                    try {
                        sendCloudwatchLogBatch(logsBatch)
                    }
                    catch (exception: Throwable){
                        handleCloudwatchLogSendException(exception, logsBatch)
                    }
                }

            }
        }
    }

    private suspend fun handleCloudwatchLogSendException(exception: Throwable, logBatch: List<InputLogEvent>){
        log.error("Error sending cloudwatch logs reason: $exception", exception)

        when(exception){
            is CancellationException -> {
                // The job running this code is compared with loggerJob, so a cancelled consumer
                // that has already been replaced or cleared does not pause the new one.
                if (loggerJob === currentCoroutineContext()[Job]) {
                    pauseLogsConsumer()
                }
            }
            is CloudWatchLogsException -> {
                requestBuilder.reset()
            }
            is NotAuthorizedException -> {
                requestBuilder.reset()
                // Clearing credentials is done only for NotAuthorizedException.
                tokenRepository.clearCredentials()
            }
            is AmazonServiceException -> {
                requestBuilder.reset()
            }
        }

        // Every failed batch is re-queued, including a batch interrupted by cancellation.
        sendLogsBackToConsumer(logBatch)
    }



    internal fun pauseLogsConsumer(){
        loggerJob?.let {
            if(it.isActive){
                log.info("Pausing logs consumer job")
                it.cancel()
            }
        }

        // The handle is cleared even when the job was inactive, so the next consumeLogs launches a
        // fresh consumer.
        loggerJob = null
    }

    private suspend fun sendCloudwatchLogBatch(logBatch: List<InputLogEvent>) {
        log.info("Sending ${logBatch.size} logs to CloudWatch")

        withContext(dispatcherProvider.IO) {
            clientProvider.getLogsClient()
                .use {
                    val sortedEvents =
                        logBatch.sortedBy { event -> event.timestamp }
                    val request = requestBuilder.buildRequest(it, sortedEvents)
                    it.putLogEvents(request)
                }
        }
    }

    private fun sendLogsBackToConsumer(list: List<InputLogEvent>) {
        log.warn("Sending back events to be processed later")
        cloudWatchEventBatchProcessor.addEvents(list)
    }

    private fun startLogsConsumerJob(){

        scope.launch {
            // Every emitted status is handled here, and collectLatest cancels the previous handler
            // when a newer status arrives.
            getAuthenticationStatus.mode.state.collectLatest {status ->

                if(status is RoleSession){
                    consumeLogs()
                }
                else{
                    pauseLogsConsumer()
                }
            }
        }
    }


    override fun publishEvent(event: Event) {

        // Invalid events are logged and dropped, never queued.
        if(event.isValidEvent()){
            cloudWatchEventBatchProcessor.addEvents(event.toInputLogEvent())
        }
        else {
            log.warn("Event $event is not valid. skipping")
        }
    }
}
