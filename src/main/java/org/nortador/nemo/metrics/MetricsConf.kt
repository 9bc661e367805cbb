/*
 * Names the CloudWatch namespace that metrics are published under by default.
 */
package org.nortador.nemo.metrics

internal const val NAMESPACE = "nemo-app"
