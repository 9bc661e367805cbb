package org.nortador.nemo.metrics

/**
 * Upper and lower magnitude bounds for reported metric values.
 */
private const val MAXIMUM_ALLOWED_VALUE = 1.174271E108
private const val MINIMUM_ALLOWED_VALUE = 8.51592e-109
