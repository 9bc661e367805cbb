/*
 * Groups CloudWatch metric data under a UUID; as with log batches, equality compares both the id
 * and the data.
 */
package org.nortador.nemo.logback.publishers.model

import androidx.compose.runtime.internal.StabilityInferred

import java.util.UUID

import aws.sdk.kotlin.services.cloudwatch.model.MetricDatum

@StabilityInferred(parameters = 0)
data class EventMetricBatch(val id: UUID, val events: List<MetricDatum>)
