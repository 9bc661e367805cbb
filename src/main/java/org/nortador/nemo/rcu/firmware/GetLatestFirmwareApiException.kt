/*
 * Wraps a failure to get the latest firmware, keeping the throwable as its cause.
 */
package org.nortador.nemo.rcu.firmware

class GetLatestFirmwareApiException(e: Throwable) : Exception(e)
