/*
 * Groups CloudWatch Logs input events under a UUID; equality compares both the id and the events.
 */
package org.nortador.nemo.logback.publishers.model

import androidx.compose.runtime.internal.StabilityInferred

import java.util.UUID

import aws.sdk.kotlin.services.cloudwatchlogs.model.InputLogEvent

@StabilityInferred(parameters = 0)
data class EventLogBatch(val id: UUID, val events: List<InputLogEvent>)
