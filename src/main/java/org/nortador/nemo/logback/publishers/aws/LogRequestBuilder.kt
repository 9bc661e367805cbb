/*
 * Builds CloudWatch Logs PutLogEvents requests and makes sure a log group and a per-device,
 * per-day log stream exist before the first request of each day. buildRequest derives the stream
 * name from the current local date and the device id. Only when that name differs from the stream
 * name held in the shared LogStreamConfigurationStore does it look up or create the group and the
 * stream, and then record the new stream name in the store. Every service call is wrapped in
 * runCatching and sent to handleResourceCreationError, which logs and swallows not-found and
 * already-exists errors and rethrows every other failure. reset clears the stored stream name so
 * that the next build checks the resources again.
 */
package org.nortador.nemo.logback.publishers.aws

import aws.sdk.kotlin.services.cloudwatchlogs.CloudWatchLogsClient
import aws.sdk.kotlin.services.cloudwatchlogs.model.CloudWatchLogsException
import aws.sdk.kotlin.services.cloudwatchlogs.model.CreateLogGroupRequest
import aws.sdk.kotlin.services.cloudwatchlogs.model.CreateLogGroupResponse
import aws.sdk.kotlin.services.cloudwatchlogs.model.CreateLogStreamRequest
import aws.sdk.kotlin.services.cloudwatchlogs.model.CreateLogStreamResponse
import aws.sdk.kotlin.services.cloudwatchlogs.model.DescribeLogGroupsRequest
import aws.sdk.kotlin.services.cloudwatchlogs.model.DescribeLogStreamsRequest
import aws.sdk.kotlin.services.cloudwatchlogs.model.InputLogEvent
import aws.sdk.kotlin.services.cloudwatchlogs.model.LogGroup
import aws.sdk.kotlin.services.cloudwatchlogs.model.LogStream
import aws.sdk.kotlin.services.cloudwatchlogs.model.PutLogEventsRequest
import aws.sdk.kotlin.services.cloudwatchlogs.model.ResourceAlreadyExistsException
import aws.sdk.kotlin.services.cloudwatchlogs.model.ResourceNotFoundException
import app.flow4.TimeUtils
import app.storage.DeviceId
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.IOException
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

// Manages creation of log group and log streams with given prefix
class LogRequestBuilder(
  private val deviceId: DeviceId,
  private val dateTimeProvider: TimeUtils,
  internal val logStreamConfigurationStore: LogStreamConfigurationStore,
) {
  private val log: Logger = LoggerFactory.getLogger("CloudWatchPublisher")

  private suspend fun createLogGroup(
    client: CloudWatchLogsClient,
    groupName: String?
  ): CreateLogGroupResponse {
    val result = runCatching {
      client.createLogGroup(
        CreateLogGroupRequest {
          logGroupName = groupName
        }
      )
    }
    log.info("Creating group name $groupName")
    result
      .onFailure { ex ->
        handleResourceCreationError(ex)
      }

    return result.getOrThrow()
  }

  private suspend fun createLogStream(
    client: CloudWatchLogsClient,
    streamName: String,
    groupName: String?
  ): CreateLogStreamResponse? {
    val result = runCatching {
      client.createLogStream(
        CreateLogStreamRequest {
          logGroupName = groupName
          logStreamName = streamName
        }
      )
    }
    log.info("Creating stream name $streamName for logs")
    result
      .onFailure { ex ->
        handleResourceCreationError(ex)
      }
    // A null result means creation failed with an error that handleResourceCreationError
    // swallowed; other failures have already been rethrown.
    return result.getOrNull()
  }

  private suspend fun findLogGroup(
    client: CloudWatchLogsClient,
    groupName: String?
  ): String? {
    val result = runCatching {
      getLogGroupWithName(client, groupName)
    }
    result
      .onFailure { ex ->
        handleResourceCreationError(ex)
      }
    // When a group matches exactly, the method returns the group name from the store rather than
    // the name the service returned. When the lookup failed or nothing matched, it returns null,
    // which makes getOrCreateGroupName create the group.
    return(if (result.getOrNull() == null) {
      null
    } else {
      logStreamConfigurationStore.groupName.value?.let {
        log.info("Using group name $it in cloudwatch")
        it
      }
    })
  }

  private suspend fun findLogStream(
    client: CloudWatchLogsClient,
    streamName: String
  ): LogStream? {
    // logStreamNamePrefix can match several streams, so only an exact name match counts as found.
    val result = runCatching {
      client.describeLogStreams(
        DescribeLogStreamsRequest {
          logGroupName = LOG_GROUP_NAME
          logStreamNamePrefix = streamName
        }
      )
        .logStreams
        ?.firstOrNull { it.logStreamName == streamName }
    }
    result
      .onFailure { ex ->
        handleResourceCreationError(ex)
      }
    return result.getOrNull()
  }

  private fun generateLogStreamName(): String {
    val timeZoneId = ZoneId.systemDefault()
    val now = LocalDateTime.now()
    // Only the date is kept, so the name changes once per local calendar day, and each device gets
    // its own stream per day.
    val logStreamId =
      ZonedDateTime.of(now, ZoneId.systemDefault())
        .withZoneSameInstant(timeZoneId)
        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
    return "$logStreamId [${deviceId.deviceId}]"
  }

  @Throws(IOException::class)
  private suspend fun getLogGroupWithName(client: CloudWatchLogsClient, groupName: String?): LogGroup? {
    val groupRequest =
      DescribeLogGroupsRequest {
        logGroupNamePrefix = groupName
      }
    // The prefix filter also returns groups whose names merely start with groupName, so the exact
    // equality check picks the right one; a null logGroupName never matches.
    return client.describeLogGroups(groupRequest)
      .logGroups?.firstOrNull { it.logGroupName?.equals(groupName) ?: false}
  }

  private suspend fun getOrCreateGroupName(logsClient: CloudWatchLogsClient): String? {
    // 01 see if group name exists.  use that.
    return findLogGroup(logsClient, logStreamConfigurationStore.groupName.value)
            // 02 create new.
            ?: run {
                createLogGroup(logsClient,
                  logStreamConfigurationStore.groupName.value
                )
                // The store's name is returned after creation, so a null stored name yields null
                // here.
                logStreamConfigurationStore.groupName.value
              }
  }

  private suspend fun getOrCreateStreamName(logsClient: CloudWatchLogsClient, logStreamName: String): String {
    // 01 see if stream name exists.  use that.
    return findLogStream(logsClient, logStreamName)
          ?.logStreamName
          ?.let {
            log.info("Using stream name $it in cloudwatch")
            it
          } // 02 create new.
            ?: logStreamName
              .also {
                createLogStream(
                  logsClient,
                  it,
                  logStreamConfigurationStore.groupName.value
                )
                // The name is recorded even when createLogStream returned null after a swallowed
                // error, so later builds on the same day skip the resource checks.
                logStreamConfigurationStore.updateLogStreamName(it)
              }
  }

  private fun handleResourceCreationError(e: Throwable) {
    // These two errors are only logged, so the calling lookup or creation returns null instead of
    // failing.
    if (e is ResourceNotFoundException || e is ResourceAlreadyExistsException) {
      log.error(
        "Ignoring CW LogGroup/LogStream creation because it already exists or is not found"
      )
    } else if (e is CloudWatchLogsException) {
      // Any other service exception is logged with this message and rethrown, which aborts
      // buildRequest.
      log.error("AWS Credentials are expired", e)
      throw e
    } else {
      log.error("Exception with resources", e)
      throw e
    }
  }

  // PUBLIC
  suspend fun buildRequest(logsClient: CloudWatchLogsClient, logEvents: List<InputLogEvent>): PutLogEventsRequest {
    return generateLogStreamName().let { logStreamName ->
      if (logStreamName != logStreamConfigurationStore.streamName.value) {
        getOrCreateGroupName(logsClient)
        getOrCreateStreamName(logsClient, logStreamName)
      }
      PutLogEventsRequest {
        this.logEvents = logEvents
        // The group name comes from the store, so it is null if the store has none.
        logGroupName = logStreamConfigurationStore.groupName.value
        this.logStreamName = logStreamName
      }
    }
  }

  fun reset() {
    // Clearing the name makes the comparison in buildRequest fail on the next call, so the group
    // and stream are checked again.
    logStreamConfigurationStore.updateLogStreamName(null)
  }

  companion object {
    const val LOG_GROUP_NAME = "nemo-app-group"
  }
}
