package io.digest

/**
 * Terminal sentinel: the channel is closed. [cause] is the failure that
 * closed it, or null.
 */
internal data class ClosedSentinel(val cause: Throwable?)
