/*
 * Supplies the step-registry settings for the CloudWatch registry under the "emf" prefix. DEFAULT
 * answers lookups from a fixed map with the [NAMESPACE] and a one-minute step, and returns null
 * for any other key.
 */
package org.nortador.nemo.metrics

import io.micrometer.core.instrument.step.StepRegistryConfig
import java.time.Duration

interface EMFLoggingRegistryConfig : StepRegistryConfig {

    override fun prefix() = "emf"

    companion object {
        private val configuration = mapOf(
            "namespace" to NAMESPACE,
            "cloudwatch.namespace" to NAMESPACE,
            "cloudwatch.step" to Duration.ofMinutes(1).toString()
        )

        val DEFAULT: EMFLoggingRegistryConfig = object : EMFLoggingRegistryConfig {
            override fun get(key: String) = configuration[key]
        }
    }

}
